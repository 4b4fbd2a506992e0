/*
 * Binds HistoryItem rows and keeps each row's selection on its item. setEditMode changes only rows
 * bound after the call, so rows already on screen keep their look until they are bound again.
 */
package com.app.ui.list.adapter

import android.app.Activity
import android.widget.CheckBox
import app.main.ui.view.popup.HistoryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.wifi.mrabbit.R

/**
 * The history rows; their check boxes show in edit mode.
 */
class HistoryAdapter(activity: Activity, list: MutableList<HistoryItem>) :
    BaseQuickAdapter<HistoryItem, BaseViewHolder>(R.layout.item_history, list) {

    private var editMode = false
    /**
     * Receives the row's adapter position and its check box after each tap.
     */
    private var onCheck: ((Int, CheckBox?) -> Unit)? = null

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    fun setOnCheckListener(listener: (Int, CheckBox?) -> Unit) {
        onCheck = listener
    }

    override fun convert(holder: BaseViewHolder, item: HistoryItem) {
        holder.setText(R.id.tv_history_title, item.title)
        val box = holder.getView<CheckBox>(R.id.cb_history)
        holder.setGone(R.id.cb_history, !editMode)
        // A null isSelected shows as unchecked.
        box.isChecked = item.isSelected == true
        box.setOnClickListener {
            // Copies the box's new state into the item, so a recycled row shows the right state
            // when it is bound again.
            item.isSelected = box.isChecked
            onCheck?.invoke(holder.adapterPosition, box)
        }
    }
}
