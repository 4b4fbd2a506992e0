package app.db.core.kit.record

import java.io.Serializable

/** One saved speed test, as its screen showed it. */
class SpeedHistory : Serializable {
    var wifiName: String = ""
    var upSpeed: String = ""
    var downSpeed: String = ""
    var ping: String = ""
    var ipAddress: String = ""
    var time: String = ""
}
