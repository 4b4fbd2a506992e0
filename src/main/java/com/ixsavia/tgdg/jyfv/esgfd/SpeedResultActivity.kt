package com.ixsavia.tgdg.jyfv.esgfd

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.db.core.kit.record.SpeedHistory
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import com.ys.wifi.mrabbit.R

/** One test's figures, as the result screen and the history rows show them. */
fun SpeedHistory.summary() =
    "$time  $wifiName\n延迟 $ping ms   上传 $upSpeed MB/s   下载 $downSpeed MB/s\nIP $ipAddress"

/**
 * Shows the test result passed as "netspeetbean".
 */
class SpeedResultActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_speed_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val history = intent.getSerializableExtra("netspeetbean") as SpeedHistory
        findViewById<TextView>(R.id.tv_result).text = history.summary()
    }
}
