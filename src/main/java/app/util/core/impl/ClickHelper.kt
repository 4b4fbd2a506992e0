/*
 * Wraps a View click listener so callers implement a no-argument onClick.
 */
package app.util.core.impl

import android.view.View

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}
