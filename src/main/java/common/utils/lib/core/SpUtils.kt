/*
 * Flags are kept in the "sp_utils" file. A key that was never set reads false, and put writes to
 * disk in the background.
 */
package common.utils.lib.core

import android.content.Context
import com.ixsavia.tgdg.jyfv.App

/** Boolean flags in SharedPreferences. */
object SpUtils {
    private val prefs get() = App.context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    fun get(key: String): Boolean = prefs.getBoolean(key, false)

    fun put(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
