/*
 * Passes a view's clicks on to an OnClickListener that receives no view.
 */
package common.utils.lib.core

import android.view.View

object ClickHelper {
    interface OnClickListener {
        fun onClick()
    }

    fun click(view: View, listener: OnClickListener) = view.setOnClickListener { listener.onClick() }
}
