/*
 * Turns kB counts into MB and prints doubles with two decimals, always using a dot.
 */
package app.speed.core.kit

import java.util.Locale

object FormatUtil {
    class Size(val value: Double)

    /** kB to MB. */
    fun formartkbSize(kb: Long) = Size(kb / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
