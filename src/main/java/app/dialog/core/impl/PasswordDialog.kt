package app.dialog.core.impl

import android.app.Activity
import common.dialog.ui.helper.DialogUtil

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

    fun show() = DialogUtil.confirm(activity, "确定删除“$name”吗？", "删除") { listener?.onConfirm() }
}
