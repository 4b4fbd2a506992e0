package common.dialog.lib.core

import android.app.Activity
import common.dialog.ui.helper.DialogUtil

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

    fun show() = DialogUtil.confirm(activity, "需要存储权限来读取您的照片", "确定") { listener?.onConfirm() }
}
