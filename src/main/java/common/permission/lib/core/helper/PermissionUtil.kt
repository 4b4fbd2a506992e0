/*
 * Opens the system page that grants all-files access for this package. hasPermissions is true only
 * when every given permission is granted, so an empty array gives true.
 */
package common.permission.lib.core.helper

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun openAllFilesSettings(activity: Activity) = activity.startActivity(
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
    )

    fun hasPermissions(permissions: Array<String>, activity: Activity) =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
