/*
 * The view model is created after initView, so initView cannot use requireViewModel. From
 * observeViewModel on, the view model is set.
 */
package com.app.ui.page.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/**
 * Sets getLayoutId's layout, then calls initView, createViewModel, observeViewModel and onPostInit.
 */
abstract class BaseVmActivity<VM : ViewModel> : FragmentActivity() {
    private var viewModel: VM? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createViewModel(): VM

    abstract fun observeViewModel()

    abstract fun onPostInit()

    /**
     * Throws if called before createViewModel has returned in onCreate.
     */
    fun requireViewModel(): VM = viewModel!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        viewModel = createViewModel()
        observeViewModel()
        onPostInit()
    }
}
