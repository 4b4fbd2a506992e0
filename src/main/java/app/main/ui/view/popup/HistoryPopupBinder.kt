/*
 * Drives a popup that lists either the read history or the browse history, chosen by mode, with an
 * edit mode for selecting and deleting entries. The popup calls bind with its inflated view. bind
 * stores the child views into shared Ref cells, wires three click handlers and calls refresh,
 * which reloads historyList from the matching manager into one lazily created HistoryAdapter. The
 * companion functions read and write the same Ref cells and the shared historyList when a click
 * arrives, which keeps the selection flags, the select-all checkbox, the count label and the
 * back/delete button in step. Deletion goes through a confirm dialog and ends with refreshBinder
 * re-reading the store.
 */
package app.main.ui.view.popup

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.main.ui.view.history.BrowseHistoryManager
import app.main.ui.view.history.ReadHistoryManager
import com.app.ui.list.adapter.HistoryAdapter
import kotlin.jvm.internal.Ref
import u316fu316fu3179u3179u3179u3182.u3182u3182u3174u316fu3179.u3182u3179u3179u3179u316fu3179u3174u3174u3174

/**
 * The Ref arguments are shared mutable cells created empty by HistoryPopupHelper.show. The binder
 * fills the view cells in bind and the adapter cell in reloadAdapter, and the companion functions
 * get the same cells, so they see the current values at click time.
 */
class HistoryPopupBinder(
      private val rlSelectAll: Ref.ObjectRef<RelativeLayout?>,
      private val cbAll: Ref.ObjectRef<CheckBox?>,
      private val tvSelectNum: Ref.ObjectRef<TextView?>,
      private val rvHistory: Ref.ObjectRef<RecyclerView?>,
      private val tvEdit: Ref.ObjectRef<TextView?>,
      private val tvBack: Ref.ObjectRef<TextView?>,
      private val activity: Activity,
      private val isAllSelected: Ref.BooleanRef,
      private val historyList: ArrayList<HistoryItem>,
      private val mode: Int,
      private val canEdit: Ref.BooleanRef,
      private val adapter: Ref.ObjectRef<HistoryAdapter?>
) : ListPopup.ViewBinder {

    companion object {
        fun refreshBinder(binder: HistoryPopupBinder) {
            binder.refresh()
        }

        /**
         * Recomputes the select-all state, the delete button and the count label from every item's
         * isSelected flag, not from the clicked item alone. Each selected item appends one entry
         * to ids, so the count equals the number of selected items. With three items, two of them
         * selected, and position 4, ids becomes "4,4" and the label reads 已选择2项. isAllSelected
         * ends true only if no item is unselected, which includes an empty list. isSelected is
         * asserted non-null, so a null flag throws.
         */
        fun onItemChecked(
            isAllSelected: Ref.BooleanRef,
            historyList: List<HistoryItem>,
            cbAll: Ref.ObjectRef<CheckBox?>,
            tvBack: Ref.ObjectRef<TextView?>,
            tvSelectNum: Ref.ObjectRef<TextView?>,
            position: Int,
            buttonView: CheckBox?
        ) {
            Log.e("historyIds", "" + position)
            isAllSelected.element = true
            var ids = ""
            var hasSelected = false
            for (item in historyList) {
                if (item.isSelected!!) {
                    if (TextUtils.isEmpty(ids)) {
                        ids = ids + position
                        Log.e("historyIds111", ids)
                    } else {
                        ids = "$ids,$position"
                        Log.e("historyIds222", ids)
                    }
                    hasSelected = true
                    continue
                }
                isAllSelected.element = false
            }
            cbAll.element?.isChecked = isAllSelected.element
            tvBack.element?.isEnabled = hasSelected
            if (!TextUtils.isEmpty(ids)) {
                tvSelectNum.element?.text = "已选择" + ids.split(",").size + "项"
            } else {
                tvSelectNum.element?.text = "已选择0项"
            }
        }

        /**
         * When canEdit is true, the tap enters editing: the labels switch to 取消/删除 and the
         * select-all row appears. Otherwise the tap leaves editing, restores 编辑/返回 and re-enables
         * the back button, which may have been disabled while nothing was selected.
         */
        fun toggleEdit(
            canEdit: Ref.BooleanRef,
            tvEdit: Ref.ObjectRef<TextView?>,
            tvBack: Ref.ObjectRef<TextView?>,
            rlSelectAll: Ref.ObjectRef<RelativeLayout?>,
            adapter: Ref.ObjectRef<HistoryAdapter?>,
            view: View?
        ) {
            if (canEdit.element) {
                tvEdit.element?.text = "取消"
                tvBack.element?.text = "删除"
                rlSelectAll.element?.visibility = View.VISIBLE
            } else {
                tvEdit.element?.text = "编辑"
                tvBack.element?.text = "返回"
                tvBack.element?.isEnabled = true
                rlSelectAll.element?.visibility = View.GONE
            }
            canEdit.element = !canEdit.element
            // After the flip canEdit is false while editing, so the adapter gets its negation.
            adapter.element?.setEditMode(!canEdit.element)
            adapter.element?.notifyDataSetChanged()
        }

        /**
         * Flips the all-selected flag and pushes it into the checkbox, the count label, the back
         * button's enabled state and every item's isSelected, then redraws the list. Selecting all
         * on an empty list still enables the back button and shows a count of 0.
         */
        fun toggleSelectAll(
            isAllSelected: Ref.BooleanRef,
            cbAll: Ref.ObjectRef<CheckBox?>,
            historyList: List<HistoryItem>,
            tvSelectNum: Ref.ObjectRef<TextView?>,
            tvBack: Ref.ObjectRef<TextView?>,
            adapter: Ref.ObjectRef<HistoryAdapter?>,
            view: View?
        ) {
            isAllSelected.element = !isAllSelected.element
            Log.e("全选", isAllSelected.element.toString())
            cbAll.element?.isChecked = isAllSelected.element
            if (isAllSelected.element) {
                if (historyList.isNotEmpty()) {
                    tvSelectNum.element?.text = "已选择" + historyList.size + "项"
                } else {
                    tvSelectNum.element?.text = "已选择0项"
                }
                tvBack.element?.isEnabled = true
            } else {
                tvSelectNum.element?.text = "已选择0项"
                tvBack.element?.isEnabled = false
            }
            for (item in historyList) {
                item.isSelected = isAllSelected.element
            }
            adapter.element?.notifyDataSetChanged()
        }

        // In edit mode the back button reads "删除": confirm, then delete the selection; otherwise close the popup.
        fun deleteSelected(
            tvBack: Ref.ObjectRef<TextView?>,
            activity: Activity,
            isAllSelected: Ref.BooleanRef,
            historyList: List<HistoryItem>,
            cbAll: Ref.ObjectRef<CheckBox?>,
            tvSelectNum: Ref.ObjectRef<TextView?>,
            mode: Int,
            binder: HistoryPopupBinder,
            view: View?
        ) {
            // The label text decides between deleting and closing, not canEdit, so this relies on
            // toggleEdit and refresh keeping the label in step with edit mode.
            if (tvBack.element?.text.toString() == "删除") {
                val dialog = ConfirmDialog(activity)
                dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        var ids = ""
                        // When every item is selected, the whole store for the mode is cleared in
                        // one call. Mode values other than 0 and 1 clear nothing but still
                        // refresh.
                        if (isAllSelected.element) {
                            if (historyList.size > 0) {
                                for (item in historyList) {
                                    ids = ids + item.id + ","
                                }
                                cbAll.element?.isChecked = false
                                tvSelectNum.element?.text = "已选择0项"
                                tvBack.element?.isEnabled = false
                                when (mode) {
                                    0 -> ReadHistoryManager.clear()
                                    1 -> BrowseHistoryManager.clear()
                                }
                                refreshBinder(binder)
                            }
                        } else if (historyList.size > 0) {
                            // Ids are joined with a trailing comma, so splitting "a,b," yields
                            // "a", "b" and an empty string, and the isEmpty check below skips that
                            // last entry.
                            var selectedIds = ""
                            for (item in historyList) {
                                if (item.isSelected!!) {
                                    selectedIds = selectedIds + item.id + ","
                                }
                            }
                            cbAll.element?.isChecked = false
                            tvSelectNum.element?.text = "已选择0项"
                            tvBack.element?.isEnabled = false
                            if (!TextUtils.isEmpty(selectedIds)) {
                                for (id in selectedIds.split(",")) {
                                    if (!TextUtils.isEmpty(id)) {
                                        // Each id is looked up and deleted one at a time, with a
                                        // refresh after each. The find result is asserted
                                        // non-null, so an id missing from the store throws.
                                        when (mode) {
                                            0 -> {
                                                val item = ReadHistoryManager.find(id)
                                                ReadHistoryManager.delete(item!!)
                                            }
                                            1 -> {
                                                val item = BrowseHistoryManager.find(id)
                                                BrowseHistoryManager.delete(item!!)
                                            }
                                        }
                                        refreshBinder(binder)
                                    }
                                }
                            }
                        }
                    }
                })
                dialog.show()
            } else {
                // Outside edit mode the button closes whichever popup HistoryPopupHelper created
                // last.
                HistoryPopupHelper.getPopup()?.dismiss()
            }
        }
    }

    /**
     * Mode 0 reads the read history, and every other value falls back to the browse history.
     * deleteSelected, by contrast, acts only for 0 and 1.
     */
    private fun getHistoryList(): MutableList<HistoryItem> {
        return if (mode == 0) {
            ReadHistoryManager.getAll()
        } else {
            BrowseHistoryManager.getAll()
        }
    }

    /**
     * With an empty store, the edit controls are forced back to the browsing labels and the
     * select-all row is hidden, so the back button then closes the popup instead of offering a
     * delete.
     */
    fun refresh(){
        val list = getHistoryList()
        Log.e("historyList ", "$list")
        if (list.size > 0) {
            tvEdit.element?.isEnabled = true
        } else {
            tvEdit.element?.isEnabled = false
            tvBack.element?.isEnabled = true
            tvEdit.element?.text = "编辑"
            tvBack.element?.text = "返回"
            rlSelectAll.element?.visibility = View.GONE
        }
        reloadAdapter()
    }

    fun reloadAdapter() {
        // historyList is cleared and refilled in place rather than replaced, because the same list
        // object was handed to the adapter and to the companion callbacks.
        historyList.clear()

        val list = getHistoryList()
        u3182u3179u3179u3179u316fu3179u3174u3174u3174.ㆂㅯㆂㅯㅯㅯㅴㅴ(list)
        historyList.addAll(list)

        // The adapter is created and attached on the first load only. Later loads reuse it and
        // just notify it of the new contents.
        if (adapter.element == null) {
            adapter.element = HistoryAdapter(activity, historyList)
            rvHistory.element?.adapter = adapter.element
        } else {
            adapter.element?.notifyDataSetChanged()
        }

        // The check listener is set again on every reload, once the adapter exists, and forwards
        // each check to onItemChecked with the shared state.
        adapter.element?.setOnCheckListener { position, buttonView ->
            onItemChecked(
                isAllSelected, historyList,
                cbAll, tvBack, tvSelectNum,
                position, buttonView
            )
        }
    }

    override fun bind(view: View?) {
        // With a null view every cell stays null, and the safe calls below then do nothing.
        rlSelectAll.element = view?.findViewById(R.id.rlSelectAll)
        cbAll.element = view?.findViewById(R.id.cbAll)
        tvSelectNum.element = view?.findViewById(R.id.tvSelectNum)
        rvHistory.element = view?.findViewById(R.id.rvHistory)
        tvEdit.element = view?.findViewById(R.id.tvEdit)
        tvBack.element = view?.findViewById(R.id.tvBack)

        rvHistory.element?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)


        // The handlers pass the Ref cells themselves, so each one reads the views and flags that
        // are current at click time.
        tvBack.element?.setOnClickListener {
            deleteSelected(
                tvBack,
                activity,
                isAllSelected,
                historyList,
                cbAll,
                tvSelectNum,
                mode,
                this,
                it
            )
        }

        tvEdit.element?.setOnClickListener {
            toggleEdit(canEdit, tvEdit, tvBack, rlSelectAll, adapter, it)
        }

        cbAll.element?.setOnClickListener {
            toggleSelectAll(
                isAllSelected,
                cbAll,
                historyList,
                tvSelectNum,
                tvBack,
                adapter,
                it
            )
        }
        // refresh runs last, after the cells are filled, so its label and visibility changes reach
        // the bound views and the first adapter attaches to rvHistory.
        refresh()
    }
}
