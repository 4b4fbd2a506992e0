/*
 * Builds the history popup. show creates fresh empty state cells and an empty history list, hands
 * them to a HistoryPopupBinder, and wraps the binder in a ListPopup with the layout and authorID.
 * The last popup created is kept in a static field so the binder can close it through getPopup.
 */
package app.main.ui.view.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.list.adapter.HistoryAdapter
import kotlin.jvm.internal.Ref

object HistoryPopupHelper {
    @SuppressLint("StaticFieldLeak")
    private var popup: ListPopup? = null

    @JvmStatic
    fun getPopup(): ListPopup? = popup

    fun show(activity:Activity,authorID:Int,mode:Int): ListPopup {
        val rlSelectAll = Ref.ObjectRef<RelativeLayout?>()
        val tvSelectNum = Ref.ObjectRef<TextView?>()
        val tvEdit = Ref.ObjectRef<TextView?>()
        val tvBack = Ref.ObjectRef<TextView?>()
        val cbAll = Ref.ObjectRef<CheckBox?>()
        val rvHistory = Ref.ObjectRef<RecyclerView?>()
        val isAllSelected = Ref.BooleanRef()
        val historyList = ArrayList<HistoryItem>()
        // canEdit starts true, meaning the first tap on the edit label enters edit mode.
        val canEdit = Ref.BooleanRef().apply { element = true }
        val adapter = Ref.ObjectRef<HistoryAdapter?>()

        val binder = HistoryPopupBinder(
            rlSelectAll, cbAll, tvSelectNum, rvHistory,
            tvEdit, tvBack, activity,
            isAllSelected, historyList, mode, canEdit, adapter
        )

        // Each call replaces the stored popup, so getPopup returns only the most recent one.
        popup = ListPopup(activity, binder, R.layout.popup_history_layout,authorID)
        return popup!!
    }
}
