/*
 * Speed tests are kept as one Gson-serialised list under the "list" key of the "speed_history"
 * preferences file.
 */
package app.db.core.kit.record

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsavia.tgdg.jyfv.App

/** Saved speed tests, newest first, as a JSON list in SharedPreferences. */
object SpeedHistoryDao {
    private val prefs get() = App.context.getSharedPreferences("speed_history", Context.MODE_PRIVATE)

    /**
     * Gives an empty list when nothing was saved yet; the TypeToken gives Gson the element type,
     * which erased generics would lose.
     */
    fun queryAll(): MutableList<SpeedHistory> =
        prefs.getString("list", null)?.let { Gson().fromJson(it, object : TypeToken<MutableList<SpeedHistory>>() {}.type) }
            ?: mutableListOf()

    fun insert(history: SpeedHistory) {
        // Each insert reads and rewrites the whole list.
        val list = queryAll()
        list.add(0, history)
        prefs.edit().putString("list", Gson().toJson(list)).apply()
    }
}
