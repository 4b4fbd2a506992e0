package common.dialog.ui.helper

import android.app.Activity
import android.app.AlertDialog

object DialogUtil {
    /** Asks before [count] files are deleted; 删除 runs [onConfirm]. */
    fun showConfirmDialog(activity: Activity, count: Int, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage("确定删除选中的${count}个安装包吗？")
            .setPositiveButton("删除") { _, _ -> onConfirm() }
            .setNegativeButton("取消", null)
            .show()
    }
}
