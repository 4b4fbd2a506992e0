package app.speed.core.kit

/** What one test measured: ping in ms (-1 when it failed), the highest and the average speed in kB/s. */
class SpeedRecord {
    var ping: Long = 0
    var maxSpeed: Long = 0
    var speed: Long = 0
}
