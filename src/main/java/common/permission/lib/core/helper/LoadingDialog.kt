package common.permission.lib.core.helper

import android.app.Activity
import android.app.AlertDialog

/**
 * Tells the user that all-files access must be turned on (type 2); closing it runs the dismiss listener.
 */
class LoadingDialog(activity: Activity, type: Int) {
    interface OnDismissListener {
        fun onDismiss()
    }

    private val dialog = AlertDialog.Builder(activity)
        .setMessage(if (type == 2) "请在设置中开启所有文件访问权限" else "请稍候")
        .setPositiveButton("去设置", null)
        .create()

    fun setOnDismiss(listener: OnDismissListener) = dialog.setOnDismissListener { listener.onDismiss() }

    fun show() = dialog.show()
}
