/*
 * Routes a view's clicks to a one-method OnClick callback, replacing any earlier click listener on
 * that view.
 */
package shared.ui.core.util

import android.view.View

object ClickHelper {
    interface OnClick {
        fun onClick()
    }

    fun setOnClick(view: View, onClick: OnClick) {
        view.setOnClickListener { onClick.onClick() }
    }
}
