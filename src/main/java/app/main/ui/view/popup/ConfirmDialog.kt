package app.main.ui.view.popup

import android.app.Activity
import android.app.AlertDialog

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

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("确定删除所选记录吗？")
            .setPositiveButton("删除") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
