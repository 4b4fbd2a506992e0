/*
 * Reads all saved tests once, in initView, so a test saved while this screen is open appears only
 * after the screen is opened again. Each row uses the same summary text as the result screen.
 */
package com.ixsavia.tgdg.jyfv.esgfd

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.core.kit.record.SpeedHistory
import app.db.core.kit.record.SpeedHistoryDao
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import com.ys.wifi.mrabbit.R

/**
 * Lists the saved speed tests, newest first.
 */
class SpeedHistoryActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_speed_history

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SpeedHistoryActivity)
            // queryAll already returns the newest test first, so rows keep the stored order.
            adapter = object : BaseQuickAdapter<SpeedHistory, BaseViewHolder>(R.layout.item_speed_history, SpeedHistoryDao.queryAll()) {
                override fun convert(holder: BaseViewHolder, item: SpeedHistory) {
                    holder.setText(R.id.tv_history, item.summary())
                }
            }
        }
    }
}
