package app.util.core.kit

import java.net.Inet4Address
import java.net.NetworkInterface

object DeviceInfoUtil {
    /** The device's first IPv4 address that is not the loopback one, or "" without a network. */
    fun getIpAddress(): String = NetworkInterface.getNetworkInterfaces().toList()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
}
