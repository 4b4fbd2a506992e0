/*
 * Reads and writes strings in the "sp_util" preferences file, where a missing key reads as an
 * empty string; App.context must already be set.
 */
package app.common.base.data.util

import android.content.Context
import com.ixsavia.tgdg.jyfv.App

object SpUtil {
    private val prefs get() = App.context.getSharedPreferences("sp_util", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
