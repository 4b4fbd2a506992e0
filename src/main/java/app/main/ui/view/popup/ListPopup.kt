package app.main.ui.view.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup of layoutId, bound by the binder and shown under the view whose id is anchorId.
 */
class ListPopup(activity: Activity, binder: ViewBinder, layoutId: Int, anchorId: Int) : PopupWindow(
    LayoutInflater.from(activity).inflate(layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    interface ViewBinder {
        fun bind(view: View?)
    }

    init {
        binder.bind(contentView)
        showAsDropDown(activity.findViewById(anchorId))
    }
}
