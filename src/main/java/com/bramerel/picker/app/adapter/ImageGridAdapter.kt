/*
 * Only item type 1 has a layout. Checked state is kept by adapter position in a set, not on
 * ImageBean, so it stays with the position when items are inserted, removed or moved.
 */
package com.bramerel.picker.app.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ys.wifi.mrabbit.R

/**
 * The photo grid; checked cells show the check mark.
 */
class ImageGridAdapter(activity: Activity, items: MutableList<ImageBean>, displayType: Int) :
    BaseMultiItemQuickAdapter<ImageBean, BaseViewHolder>(items) {

    private val checkedPositions = mutableSetOf<Int>()

    init {
        addItemType(1, R.layout.item_select_photo)
        addChildClickViewIds(R.id.item_image)
    }

    fun setChecked(position: Int, checked: Boolean) {
        // Only the set changes; a cell's check mark updates when that cell is bound again.
        if (checked) checkedPositions.add(position) else checkedPositions.remove(position)
    }

    fun clearSelection() = checkedPositions.clear()

    override fun convert(holder: BaseViewHolder, item: ImageBean) {
        // a quarter of each side is enough for a grid cell
        val thumbnail = BitmapFactory.decodeFile(item.url, BitmapFactory.Options().apply { inSampleSize = 4 })
        // decodeFile gives null for a file it cannot read, which leaves the cell without an image.
        holder.setImageBitmap(R.id.item_image, thumbnail)
        // The check mark is hidden unless this position is in the set.
        holder.setGone(R.id.item_check, holder.adapterPosition !in checkedPositions)
    }
}
