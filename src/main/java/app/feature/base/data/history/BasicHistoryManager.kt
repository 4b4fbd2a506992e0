/*
 * Keeps a list of HistoryEntity records as one JSON string under the key "basic_history_manager"
 * in SpUtil. Every operation reads the whole list, changes it in memory and writes it back, with
 * no cache kept between calls. saveHistoryList never writes an empty list, so removal falls back
 * to clearHistory.
 */
package app.feature.base.data.history

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.feature.base.data.model.HistoryEntity
import app.common.base.data.util.SpUtil

object BasicHistoryManager {
    fun getHistoryList(): MutableList<HistoryEntity> {
        val string = SpUtil.getString("basic_history_manager")
        // A missing or empty stored string gives a new empty list instead of being parsed.
        return if (TextUtils.isEmpty(string)) ArrayList<HistoryEntity>()
        else Gson().fromJson(string, object : TypeToken<List<HistoryEntity>>() {}.type)
    }

    fun saveHistoryList(list: MutableList<HistoryEntity>) {
        // An empty list is not written, so the previously stored value stays in place.
        if (list.isEmpty()) return
        SpUtil.putString("basic_history_manager", Gson().toJson(list))
    }

    // 添加历史记录，同id的旧记录先移除
    fun addHistory(historyEntity: HistoryEntity) {
        val list = getHistoryList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == historyEntity.id) {
                iterator.remove()
            }
        }
        // Re-adding moves an entry to the end: with ids [1,2,3], adding id 1 gives [2,3,1].
        list.add(historyEntity)
        //保存历史记录
        saveHistoryList(list)
    }

    // 根据id获取历史记录
    fun getHistoryById(id: String): HistoryEntity? {
        val list = getHistoryList()
        var historyEntity: HistoryEntity? = null
        if (list.size > 0) {
            for (item in list) {
                // Compares against the id's string form, and the loop does not stop early, so with
                // duplicate ids the last match wins.
                if (TextUtils.equals(id, item.id.toString())) {
                    historyEntity = item
                }
            }
        }
        return historyEntity
    }

    // 清空历史记录
    fun clearHistory() {
        SpUtil.putString("basic_history_manager", "")
    }

    /**
     * 删除历史记录
     */
    fun removeHistory(bean: HistoryEntity): Boolean {
        try {
            val list: MutableList<HistoryEntity> = getHistoryList()
            var stored: HistoryEntity? = null
            for (item in list) {
                if (item.id == bean.id) {
                    stored = item
                }
            }
            if (stored != null) {
                list.remove(stored)
            }

            // Needed because saveHistoryList skips empty lists, so without clearHistory the
            // removed last entry would stay stored.
            if (list.size > 0) {
                saveHistoryList(list)
            } else {
                //清空历史记录
                clearHistory()
            }
            // True even when no entry matched; false only if reading or writing throws.
            return true
        } catch (e: Exception) {
        }
        return false
    }

}
