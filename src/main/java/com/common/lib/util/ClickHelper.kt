/*
 * Wraps a View click listener so callers implement a no-argument onClick.
 */
package com.common.lib.util

import android.view.View

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun bind(view: View, callback: OnClickCallback) = view.setOnClickListener { callback.onClick() }
}
