package app.dialog.core.impl

import android.app.Activity
import android.app.AlertDialog

/**
 * Asks before an entry is deleted; only 删除 runs the confirm listener.
 */
class PasswordDialog(private val activity: Activity, private val name: String) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("确定删除“$name”吗？")
            .setPositiveButton("删除") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
