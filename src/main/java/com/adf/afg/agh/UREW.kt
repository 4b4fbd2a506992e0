package com.adf.afg.agh

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tgfgs.fdht.hgj.URGO
import com.ys.wifi.mrabbit.R

/**
 * The password book rows: name and password, with copy, edit and delete icons.
 */
class UREW(activity: Activity) : BaseQuickAdapter<URGO, BaseViewHolder>(R.layout.item_password) {
    init {
        addChildClickViewIds(R.id.iv_copy_name, R.id.iv_copy_password, R.id.iv_edit, R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: URGO) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_password, item.password)
    }
}
