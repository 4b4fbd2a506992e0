/*
 * Runs a network speed test screen. initData wires the back, start and history buttons, shows a
 * banner ad and resets the readouts. When the device is connected and the button shows its idle
 * label, pressing start shows an interstitial ad and then calls setupAnimations, which starts the
 * SpeedViewModel test and observes its LiveData. onSpeedUpdate writes each update to the readouts
 * and fills speedRecord by type. The finishing type schedules finishTest 500 ms later, which saves
 * a SpeedHistory built from the shown text, resets the views and opens the result screen.
 */
package com.ixsavia.tgdg.jyfv.esgfd

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.ad.core.kit.AdManager
import app.db.core.kit.record.SpeedHistory
import app.db.core.kit.record.SpeedHistoryDao
import app.speed.core.kit.FormatUtil
import app.speed.core.kit.NetSpeedBean
import app.speed.core.kit.SpeedRecord
import app.util.core.kit.ClickUtil
import app.util.core.kit.DateUtil
import app.util.core.kit.DeviceInfoUtil
import app.util.core.kit.NetworkUtil
import app.util.core.kit.StatusBarUtil
import app.util.core.kit.ToastUtil
import app.wifi.core.kit.WifiInfoManager
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import com.sdsd.dsrht.tfhd.SpeedViewModel
import com.tddf.gfnh.jid.NumberAnimTextView
import com.ys.wifi.mrabbit.R
import org.jetbrains.anko.startActivity
import java.util.Date

class NetSpeedActivity : BaseActivity() {
    private val handler = Handler()
    /**
     * Per-id view cache filled lazily by findView, so repeated lookups of the same id skip
     * findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var viewModel: SpeedViewModel? = null
    /**
     * Stays null until setupAnimations runs; onSpeedUpdate dereferences it with !!, so updates
     * must only arrive after a test has started.
     */
    private var speedRecord: SpeedRecord? = null

    override fun getLayoutId(): Int = R.layout.activity_net_speed

    override fun initData(savedInstanceState: Bundle?) {
        findView<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val topContainer = findView<LinearLayout>(R.id.rl_main_top)
        StatusBarUtil.setTopPadding(this, topContainer)
        val btnStart = findView<TextView>(R.id.tv_start)
        ClickUtil.setOnClick(btnStart, object : ClickUtil.OnClickListener {
            override fun onClick() {
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.show("当前无网络，请连接网络")
                    return
                }
                // The button label doubles as state: only the idle label set by resetViews starts
                // a test, so taps while the running label is shown do nothing.
                if (findView<TextView>(R.id.tv_start).text == "开始测速") {
                    AdManager.showInterstitial(this@NetSpeedActivity) {
                        findView<TextView>(R.id.tv_start).text = "测速中..."
                        setupAnimations()
                    }
                }
            }
        })
        val btnHistory = findView<ImageView>(R.id.iv_history)
        ClickUtil.setOnClick(btnHistory, object : ClickUtil.OnClickListener {
            override fun onClick() {
                AdManager.showFullScreen(this@NetSpeedActivity) {
                    startActivity<SpeedHistoryActivity>()
                }
            }
        })
        resetViews()
        val flContainer = findView<FrameLayout>(R.id.fl_container)
        AdManager.showBanner(this, flContainer)
    }

    private fun setupAnimations() {
        // Starts count-up animations on the three readouts as a visual cue, and later updates set
        // their text directly.
        findView<NumberAnimTextView>(R.id.tv_nds).animateText("10", "20")
        findView<NumberAnimTextView>(R.id.tv_nds).setDuration(2000L)
        findView<NumberAnimTextView>(R.id.tv_up_speed).animateText("1.00", "20.00")
        findView<NumberAnimTextView>(R.id.tv_up_speed).setDuration(2000L)
        findView<NumberAnimTextView>(R.id.tv_down_speed).animateText("1", "20")
        findView<NumberAnimTextView>(R.id.tv_down_speed).setDuration(2000L)

        // ViewModelProviders.of(this) gives back the same SpeedViewModel instance for this
        // activity on later calls.
        viewModel = ViewModelProviders.of(this).get(SpeedViewModel::class.java)
        viewModel!!.startTest()

        // Must be created before observing, because LiveData delivers its latest value at once to
        // an active owner, and onSpeedUpdate would otherwise hit a null record.
        speedRecord = SpeedRecord()
        viewModel!!.speedLiveData().observe(this, Observer { bean -> onSpeedUpdate(bean) })
    }

    private fun onSpeedUpdate(bean: NetSpeedBean?) {
        bean?.let { info ->
            val value = info.value
            when (info.type) {
                // latency result
                3 -> {
                    // A non-positive result is stored as -1 in speedRecord, while the readout
                    // shows 0.00.
                    if (value > 0) {
                        findView<NumberAnimTextView>(R.id.tv_nds).text = "" + value
                        speedRecord!!.ping = value
                    } else {
                        findView<NumberAnimTextView>(R.id.tv_nds).text = "0.00"
                        speedRecord!!.ping = -1
                    }
                }
                // speed sample
                5 -> {
                    // The gauge and both the up and down readouts all receive the same formatted
                    // sample, so they show matching numbers. maxSpeed keeps the highest raw value
                    // seen so far.
                    val item = FormatUtil.formartkbSize(value.toLong())
                    findView<TextView>(R.id.tv_speed).text = FormatUtil.formatDouble(item.value)
                    findView<NumberAnimTextView>(R.id.tv_up_speed).text = FormatUtil.formatDouble(item.value)
                    findView<NumberAnimTextView>(R.id.tv_down_speed).text = FormatUtil.formatDouble(item.value)
                    if (value > speedRecord!!.maxSpeed) {
                        speedRecord!!.maxSpeed = value
                    }
                    WifiInfoManager.getInstance().setCurrentSpeed(FormatUtil.formatDouble(item.value).toFloat())
                }
                // test finished
                6 -> {
                    speedRecord!!.speed = value
                    // The delay lets the last readouts settle before finishTest. onDestroy clears
                    // this handler, so the post never runs after the activity is gone.
                    handler.postDelayed({ finishTest() }, 500L)
                }
            }
        }
    }

    private fun finishTest() {
        // Drops any other pending finish posts, so a repeated finishing update does not save the
        // history twice.
        handler.removeCallbacksAndMessages(null)
        AdManager.showInterstitial(this) {
            ToastUtil.show("测速完成")
            val history = SpeedHistory()
            // The history is built from the displayed text rather than speedRecord, so it stores
            // the readouts exactly as the user last saw them.
            history.wifiName = findView<TextView>(R.id.tv_wifi_name).text.toString()
            history.upSpeed = findView<NumberAnimTextView>(R.id.tv_up_speed).text.toString()
            history.downSpeed = findView<NumberAnimTextView>(R.id.tv_down_speed).text.toString()
            history.ping = findView<NumberAnimTextView>(R.id.tv_nds).text.toString()
            history.ipAddress = DeviceInfoUtil.getIpAddress()
            history.time = DateUtil.format(Date(), "yyyy-MM-dd HH:mm")
            SpeedHistoryDao.insert(history)
            // Resetting before opening the result screen restores the idle label, so returning to
            // this screen allows a new test.
            resetViews()
            startActivity<SpeedResultActivity>("netspeetbean" to history)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun resetViews() {
        val wifi = WifiInfoManager.getInstance()
        findView<TextView>(R.id.tv_wifi_name).text = wifi.ssid
        findView<TextView>(R.id.tv_speed).text = "0"
        findView<NumberAnimTextView>(R.id.tv_down_speed).text = "0"
        findView<NumberAnimTextView>(R.id.tv_up_speed).text = "0"
        findView<NumberAnimTextView>(R.id.tv_nds).text = "0"
        findView<TextView>(R.id.tv_start).text = "开始测速"
    }

    override fun initListener() {}

    // Looks a view up once and caches it by id.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findView(id: Int): T {
        // Only views that are found get cached, so an id that is missing is looked up again on
        // each call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
