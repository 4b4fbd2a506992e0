/*
 * Uses the ANDROID_ID from secure settings as the device id.
 */
package core.common.base.util

import android.provider.Settings
import com.ixsavia.tgdg.jyfv.App

object DeviceUtils {
    fun getDeviceId(): String? = Settings.Secure.getString(App.context.contentResolver, Settings.Secure.ANDROID_ID)
}
