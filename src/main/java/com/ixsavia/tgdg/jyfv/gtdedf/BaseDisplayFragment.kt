/*
 * onViewCreated calls only initView; showFirstPage must be implemented but is not called from this
 * class.
 */
package com.ixsavia.tgdg.jyfv.gtdedf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates layoutId and calls initView once the view exists.
 */
abstract class BaseDisplayFragment : Fragment() {
    abstract val layoutId: Int

    abstract fun initView()

    abstract fun showFirstPage()

    /**
     * attachToRoot is false because the fragment manager adds the view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
