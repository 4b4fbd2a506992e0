/*
 * Drives the speed-test screen under Robolectric. A shadowed Wi-Fi connection supplies the network
 * name, a tap on the start button runs the test, and the button's label returning to its idle text
 * marks the end of the run. The finished run starts the result screen with a serialized
 * SpeedHistory under the "netspeetbean" extra. runTest is shared by the tests and returns that
 * record. Tests that need a reachable server start the "SpeedServer" stub first and destroy it in
 * finally, while one test runs with no server to check the zero fallbacks.
 */
package com.ixsavia.tgdg.jyfv.esgfd

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.core.kit.record.SpeedHistory
import app.db.core.kit.record.SpeedHistoryDao
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.idleUntil
import com.ixsavia.tgdg.jyfv.startStubServer
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

class NetSpeedActivityTest : AppTestBase() {

    /**
     * Sets the shadowed connection info before the activity is built, because the name check right
     * after setup expects the SSID to be shown already.
     */
    private fun runTest(): SpeedHistory {
        val app = RuntimeEnvironment.getApplication()
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID("HomeNet")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        val activity = Robolectric.buildActivity(NetSpeedActivity::class.java).setup().get()
        assertEquals("HomeNet", activity.findViewById<TextView>(R.id.tv_wifi_name).text)
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("测速中...", activity.findViewById<TextView>(R.id.tv_start).text)
        // idleUntil advances the looper until the label is back to its idle text. Only then is the
        // next started activity the result screen.
        idleUntil { activity.findViewById<TextView>(R.id.tv_start).text == "开始测速" }

        val result = shadowOf(activity).nextStartedActivity
        assertEquals(SpeedResultActivity::class.java.name, result.component!!.className)
        val history = result.getSerializableExtra("netspeetbean") as SpeedHistory
        assertEquals("HomeNet", history.wifiName)
        // Building the result screen from the same intent checks that it sets up with the passed
        // record.
        Robolectric.buildActivity(SpeedResultActivity::class.java, result).setup()
        return history
    }

    @Test
    fun speedTestMeasuresAgainstTheServerAndKeepsTheResult() {
        val server = startStubServer("SpeedServer")
        // The server is destroyed in finally, so a failed run does not leave the stub process up
        // for later tests.
        val history = try { runTest() } finally { server.destroy() }
        assertTrue(history.ping.toLong() > 0)
        assertTrue(history.upSpeed.toDouble() > 0)
        assertEquals(history.upSpeed, history.downSpeed)

        val activity = Robolectric.buildActivity(NetSpeedActivity::class.java).setup().get()
        activity.findViewById<ImageView>(R.id.iv_history).performClick()
        // The history button's captured intent builds the history screen. Its list must show
        // exactly the one record saved above, rendered by summary().
        val list = Robolectric.buildActivity(SpeedHistoryActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(history.summary(), list.getChildAt(0).findViewById<TextView>(R.id.tv_history).text)
    }

    @Test
    fun eachTestOnTheSameScreenMeasuresOnItsOwn() {
        val server = startStubServer("SpeedServer")
        try {
            val activity = Robolectric.buildActivity(NetSpeedActivity::class.java).setup().get()
            val start = activity.findViewById<TextView>(R.id.tv_start)
            // Two runs on one activity instance check that the second run does not pick up the
            // first one's state. After both, the store must hold two records.
            repeat(2) {
                start.performClick()
                // 500 ms of the app's clock: a stale finish would show by now, this test's own finish cannot yet
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                assertEquals("测速中...", start.text)
                idleUntil { start.text == "开始测速" }
                val history = shadowOf(activity).nextStartedActivity.getSerializableExtra("netspeetbean") as SpeedHistory
                assertTrue(history.ping.toLong() > 0)
            }
            assertEquals(2, SpeedHistoryDao.queryAll().size)
        } finally {
            server.destroy()
        }
    }

    @Test
    fun unreachableServerGivesZeroesAndNoNetworkStartsNothing() {
        // With no server started, the run still finishes and every figure falls back to "0.00".
        val history = runTest()
        assertEquals("0.00", history.ping)
        assertEquals("0.00", history.upSpeed)
        assertEquals("0.00", history.downSpeed)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the start tap refuses with a toast and leaves the button on its
        // idle label.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(NetSpeedActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", activity.findViewById<TextView>(R.id.tv_start).text)
    }

    @Test
    fun historyStoreListsNewestFirst() {
        // Inserted as 10:00 then 11:00, and queryAll must return 11:00 first.
        listOf("10:00", "11:00").forEach { SpeedHistoryDao.insert(SpeedHistory().apply { time = it }) }
        assertEquals(listOf("11:00", "10:00"), SpeedHistoryDao.queryAll().map { it.time })
    }
}
