/*
 * WifiFragment implements this and hands itself to URLV as the callback.
 */
package com.ralnobex.fsr.dhtd

interface WifiEnabledCallback {
    fun onWifiEnabled()
}
