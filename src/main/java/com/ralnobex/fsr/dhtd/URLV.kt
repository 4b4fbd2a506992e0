/*
 * Starts listening for Wi-Fi on/off broadcasts on construction, calls onWifiEnabled when Wi-Fi
 * reports enabled, and then unregisters itself. The receiver is created lazily and cached, so
 * registering and unregister() use the same instance. With a null context, nothing is registered.
 */
package com.ralnobex.fsr.dhtd

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log

class URLV(private val context: Context? = null, private val callback: WifiEnabledCallback? = null) {
    private var receiver: BroadcastReceiver? = null

    init {
        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        // 监听wifi是开关变化的状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context?.registerReceiver(getReceiver(), intentFilter)
    }

    fun unregister() {
        receiver?.let {
            // The field is not cleared after unregistering, so a second call throws
            // IllegalArgumentException, which is swallowed.
            try {
                context?.unregisterReceiver(it)
            } catch (e: Exception) {
            }
        }
    }

    fun getReceiver(): BroadcastReceiver? {
        if (receiver == null) {
            synchronized(WiFiStateChangeReceiver::class.java) {
                if (receiver == null) {
                    receiver = WiFiStateChangeReceiver()
                }
            }
        }
        return receiver
    }

    inner class WiFiStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING and so never counts as
            // enabled.
            val state = intent!!.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            Log.e("wifi change ", "status =$state")
            //state:3是wifi开启
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                callback?.onWifiEnabled()
                unregister()
            }
        }
    }
}
