/*
 * Each subclass picks its own key, so read and browse histories share the "history" preferences
 * file but keep separate JSON lists. Every change reads the whole list, edits it and writes it
 * back.
 */
package app.main.ui.view.history

import android.content.Context
import app.main.ui.view.popup.HistoryItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsavia.tgdg.jyfv.App

/**
 * A history list kept as JSON under [key] in SharedPreferences, oldest first.
 */
open class HistoryStore(private val key: String) {
    private val prefs get() = App.context.getSharedPreferences("history", Context.MODE_PRIVATE)

    fun getAll(): MutableList<HistoryItem> =
        prefs.getString(key, null)?.let { Gson().fromJson(it, object : TypeToken<MutableList<HistoryItem>>() {}.type) }
            ?: mutableListOf()

    /**
     * Compares ids as text; when ids repeat, the last match wins.
     */
    fun find(id: String): HistoryItem? = getAll().lastOrNull { it.id.toString() == id }

    fun delete(item: HistoryItem) {
        val list = getAll()
        // Removes every entry with this id, not only the instance passed in.
        list.removeAll { it.id == item.id }
        prefs.edit().putString(key, Gson().toJson(list)).apply()
    }

    fun clear() = prefs.edit().remove(key).apply()
}

object ReadHistoryManager : HistoryStore("read_history")

object BrowseHistoryManager : HistoryStore("browse_history")
