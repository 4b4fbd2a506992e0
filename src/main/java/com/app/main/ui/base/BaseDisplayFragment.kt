/*
 * Subclasses supply the layout id and two hooks. Each time the fragment's view is created,
 * setupViews runs first and onEmptyHook after it.
 */
package com.app.main.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates getLayoutId's layout, then calls setupViews and onEmptyHook once the view exists.
 */
abstract class BaseDisplayFragment : Fragment() {
    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    abstract fun onEmptyHook()

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        onEmptyHook()
    }
}
