/*
 * Stores itself as the global context before starting Koin, so anything Koin creates can already
 * use App.context.
 */
package com.ixsavia.tgdg.jyfv

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.di.module.definitions.modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin and keeps the application context for the util objects.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first: the util objects read this lateinit field when called and throw if it is not
        // yet set.
        context = this
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
