package app.speed.core.kit

/** One speed test event: type 3 ping (ms), 5 a speed sample (kB/s), 6 finished with the average (kB/s). */
class NetSpeedBean(val type: Int, val value: Long)
