package com.ralnobex.fsr.dhtd

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * A network of the last scan: its name, whether it is the current connection, and its signal level 1..4.
 */
class URLY(private val scanResult: ScanResult, connectedBssid: String?) {
    val isConnected = scanResult.BSSID == connectedBssid

    fun getName(): String = scanResult.SSID

    fun getLevel() = WifiManager.calculateSignalLevel(scanResult.level, 4) + 1
}
