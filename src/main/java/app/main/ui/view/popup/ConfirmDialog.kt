package app.main.ui.view.popup

import android.app.Activity
import common.dialog.ui.helper.DialogUtil

/**
 * Asks before the selected history is deleted; only 删除 runs the confirm listener.
 */
class ConfirmDialog(private val activity: Activity) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    fun show() = DialogUtil.confirm(activity, "确定删除所选记录吗？", "删除") { listener?.onConfirm() }
}
