package com.ixsavia.tgdg.jyfv

import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric makes a new App, which starts Koin, for every test: stop Koin after each one.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @After
    fun stopApp() {
        stopKoin()
    }
}
