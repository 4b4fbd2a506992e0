/*
 * Subclasses can look up views in initView because the layout is already set, and initData runs
 * only after initView has returned.
 */
package com.lorvono.app.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Sets getLayoutId's layout, then calls initView and initData.
 */
abstract class BaseActivity : FragmentActivity() {
    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
