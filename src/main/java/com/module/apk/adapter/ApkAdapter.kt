/*
 * Binds each ApkFile to an item_apk row. Formatter.formatFileSize turns the byte count into a size
 * text for the activity's locale. isSelect picks the check icon, so a changed selection shows only
 * once the row is bound again.
 */
package com.module.apk.adapter

import android.app.Activity
import android.text.format.Formatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.file.bean.ApkFile
import com.ys.wifi.mrabbit.R

/**
 * The APK rows: name, size, and whether the file is selected.
 */
class ApkAdapter(private val activity: Activity) : BaseQuickAdapter<ApkFile, BaseViewHolder>(R.layout.item_apk) {
    override fun convert(holder: BaseViewHolder, item: ApkFile) {
        holder.setText(R.id.tv_apk_name, item.title)
        holder.setText(R.id.tv_apk_size, Formatter.formatFileSize(activity, item.size))
        holder.setImageResource(R.id.iv_select, if (item.isSelect) R.mipmap.icon_photo_checked else R.mipmap.icon_unchecked)
    }
}
