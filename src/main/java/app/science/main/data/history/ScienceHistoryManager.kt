/*
 * Stores HistoryEntity records as one Gson JSON string under a single preferences key. Every
 * change reads the whole list, edits it in memory and writes it all back. Adding removes any entry
 * with the same id and then appends the new one. An empty stored string reads back as an empty
 * list.
 */
package app.science.main.data.history

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.common.main.data.PrefsUtil
import app.science.main.data.entity.HistoryEntity

object ScienceHistoryManager {
    private const val KEY = "science_history_manager"

    fun getHistoryList(): MutableList<HistoryEntity> {
        val json = PrefsUtil.getString(KEY)
        return if (TextUtils.isEmpty(json)) mutableListOf() else
            Gson().fromJson(json, object : TypeToken<List<HistoryEntity>>() {}.type)
    }

    fun saveList(list: List<HistoryEntity>) {
        // An empty list is not written, so the old value stays; emptying storage needs a direct
        // empty-string write.
        if (list.isEmpty()) return
        PrefsUtil.putString(KEY, Gson().toJson(list))
    }

    fun getHistoryById(id: String): HistoryEntity? {
        // the last entry with a matching id wins
        var result: HistoryEntity? = null
        getHistoryList().let { list ->
            if (list.size > 0) {
                list.forEach {
                    // Matches on the string form of the entry's id.
                    if (TextUtils.equals(id, it.id.toString())) {
                        result = it
                    }
                }
            }
        }
        return result
    }


    fun clearHistory() {
        PrefsUtil.putString(KEY, "")
    }

    fun deleteHistory(bean: HistoryEntity): Boolean {
        try {
            val historyList = getHistoryList()

            var exist: HistoryEntity? = null
            for (item in historyList) {
                if (item.id == bean.id) {
                    exist = item
                }
            }
            if (null != exist) {
                historyList.remove(exist)
            }
            // This branch is needed because saveList skips empty lists, so deleting the last entry
            // would otherwise leave it stored.
            if (historyList.size > 0) {
                saveList(historyList)
            } else {
                PrefsUtil.putString(KEY, "")
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun addHistory(historyEntity: HistoryEntity) {
        val list = getHistoryList()
        // drop entries with the same id before appending the new one
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == historyEntity.id) {
                iterator.remove()
            }
        }
        // Appending keeps entries in the order they were last added.
        list.add(historyEntity)
        saveList(list)
    }
}
