package common.dialog.lib.core

import android.app.Activity
import android.app.AlertDialog

/**
 * Explains why storage access is asked for; 确定 runs the confirm listener.
 */
class PermissionDialog(private val activity: Activity) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setOnConfirm(listener: OnConfirmListener) {
        this.listener = listener
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage("需要存储权限来读取您的照片")
            .setPositiveButton("确定") { _, _ -> listener?.onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
