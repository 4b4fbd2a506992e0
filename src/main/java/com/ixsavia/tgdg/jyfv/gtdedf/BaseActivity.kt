/*
 * All hooks default to doing nothing. Both initData overloads run, the no-argument one first, so a
 * subclass may override either one.
 */
package com.ixsavia.tgdg.jyfv.gtdedf

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets getLayoutId's layout, then calls initView, initData and initListener.
 */
abstract class BaseActivity : FragmentActivity() {

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
        initData(savedInstanceState)
        initListener()
    }
}
