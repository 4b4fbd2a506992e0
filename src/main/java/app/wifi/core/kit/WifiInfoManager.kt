/*
 * One shared instance reads the connected network's SSID anew on each access and keeps the last
 * speed given to setCurrentSpeed.
 */
package app.wifi.core.kit

import android.content.Context
import android.net.wifi.WifiManager
import com.ixsavia.tgdg.jyfv.App

/** The current Wi-Fi connection, and the last speed measured on it (MB/s). */
class WifiInfoManager private constructor() {
    private var currentSpeed = 0f

    val ssid: String
        get() {
            val wifi = App.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Android wraps SSIDs in double quotes, so they are stripped; a null connection gives
            // an empty name.
            return wifi.connectionInfo?.ssid.orEmpty().removeSurrounding("\"")
        }

    fun setCurrentSpeed(speed: Float) {
        currentSpeed = speed
    }

    companion object {
        private val instance = WifiInfoManager()

        fun getInstance() = instance
    }
}
