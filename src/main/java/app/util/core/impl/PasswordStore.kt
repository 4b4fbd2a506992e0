/*
 * Keeps plain strings in the "password_store" preferences file; decodeString gives null for a
 * missing key, and encode stores the value as given.
 */
package app.util.core.impl

import android.content.Context
import com.ixsavia.tgdg.jyfv.App

/** Strings in SharedPreferences. */
object PasswordStore {
    private val prefs get() = App.context.getSharedPreferences("password_store", Context.MODE_PRIVATE)

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun encode(key: String, value: String) = prefs.edit().putString(key, value).apply()
}
