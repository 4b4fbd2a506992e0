/*
 * Subclasses give the layout and two hooks. initView runs after setContentView, so it can find
 * views; setupListeners runs after it.
 */
package com.bramerel.picker.app.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets getLayoutId's layout, then calls initView and setupListeners.
 */
abstract class BaseActivity : FragmentActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun setupListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        setupListeners()
    }
}
