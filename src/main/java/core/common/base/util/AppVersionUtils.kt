/*
 * Reads this app's versionName from its own package info; the value may be null.
 */
package core.common.base.util

import com.ixsavia.tgdg.jyfv.App

object AppVersionUtils {
    fun getVersionName(): String? = App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName
}
