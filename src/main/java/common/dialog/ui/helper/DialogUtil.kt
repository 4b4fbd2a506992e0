package common.dialog.ui.helper

import android.app.Activity
import android.app.AlertDialog

object DialogUtil {
    /** Asks before [count] files are deleted; 删除 runs [onConfirm]. */
    fun showConfirmDialog(activity: Activity, count: Int, onConfirm: () -> Unit) =
        confirm(activity, "确定删除选中的${count}个安装包吗？", "删除", onConfirm)

    /** Shows [message] with 取消 and [confirmText]; only [confirmText] runs [onConfirm]. */
    fun confirm(activity: Activity, message: String, confirmText: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
