/*
 * Passes a view's clicks on to an OnClickCallback that receives no view.
 */
package common.util.ui.helper

import android.view.View

object ClickHelper {
    interface OnClickCallback {
        fun onClick()
    }

    fun bindClick(view: View, callback: OnClickCallback) = view.setOnClickListener { callback.onClick() }
}
