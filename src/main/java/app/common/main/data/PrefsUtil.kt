/*
 * Reads and writes strings in the "prefs_util" preferences file, where a missing key reads as an
 * empty string; App.context must already be set.
 */
package app.common.main.data

import android.content.Context
import com.ixsavia.tgdg.jyfv.App

object PrefsUtil {
    private val prefs get() = App.context.getSharedPreferences("prefs_util", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, "")

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
