/*
 * Tests the Wi-Fi list tab through shadowed WifiManager scan results and connection info. The
 * first test opens the tab with three networks, one matching the connection's BSSID. It checks the
 * rows, the settings intent from a row tap, the reloads after WIFI_STATE_CHANGED broadcasts, and
 * the speed-test and book buttons. The second test puts its own URLO adapter on the tab's list and
 * feeds it URLY items. It checks the signal icon for each level, and that a row rebound to another
 * network drops the connected look.
 */
package com.ixsavia.tgdg.jyfv.rtgz

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.esgfd.NetSpeedActivity
import com.ixsavia.tgdg.jyfv.openTab
import com.ralnobex.fsr.dhtd.URLO
import com.ralnobex.fsr.dhtd.URLY
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowWifiManager
import java.time.Duration

class WifiFragmentTest : AppTestBase() {
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
    /**
     * Every fake network is WPA2 on 2412 MHz, with a BSSID built from its name so a connection can
     * be matched to it.
     */
    private fun network(name: String, rssi: Int) = ShadowScanResult.newInstance(name, "bssid-$name", "[WPA2]", rssi, 2412)

    private fun RecyclerView.row(position: Int): View {
        // Runs the looper 100 ms so that posted list updates bind before the holder is fetched. An
        // unbound position gives null, and the !! then fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Gives the resource id the icon's drawable was made from, so icons are compared by id.
     */
    private fun View.icon() = shadowOf(findViewById<ImageView>(R.id.img_icon).drawable).createdFromResId

    @Test
    fun tabListsTheScanAndReloadsOnceWhenWifiIsSwitchedOn() {
        val home = network("HomeNet", -50)
        wifi.setScanResults(listOf(home, network("Cafe", -70), network("Shop", -90)))
        // Only the BSSID is set, yet HomeNet must show as connected.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID(home.BSSID) })
        val tab = openTab<WifiFragment>(R.id.ll_one)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        assertEquals(3, list.adapter!!.itemCount)
        // Row 0, the connected network, is green, and both its state and its button read 已连接.
        assertEquals(listOf("HomeNet", "已连接", "已连接"), list.row(0).run { listOf(text(R.id.tv_wifi_name), text(R.id.tv_state), text(R.id.btn_con)) })
        assertEquals(app.getColor(R.color.green), list.row(0).findViewById<TextView>(R.id.tv_wifi_name).currentTextColor)
        assertEquals(listOf("Cafe", "需要密码", "连接"), list.row(1).run { listOf(text(R.id.tv_wifi_name), text(R.id.tv_state), text(R.id.btn_con)) })

        // Tapping a network that needs a password opens the system Wi-Fi settings.
        list.row(1).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tab.requireActivity()).nextStartedActivity.action)

        wifi.setScanResults(listOf(home))
        // Value 3 is WifiManager.WIFI_STATE_ENABLED. The first such broadcast reloads the list to
        // the one network now scanned.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        wifi.setScanResults(listOf(home, network("Cafe", -70)))
        // A second enabled broadcast does not reload: the list stays at one row although two
        // networks are now scanned.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)

        tab.requireView().findViewById<TextView>(R.id.tv_net_speed).performClick()
        assertEquals(NetSpeedActivity::class.java.name, shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)
        tab.requireView().findViewById<TextView>(R.id.tv_password_book).performClick()
        assertEquals(UREO::class.java.name, shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun rowsShowTheLevelIconAndResetWhatARecycledRowShowed() {
        wifi.setScanResults(emptyList())
        val tab = openTab<WifiFragment>(R.id.ll_one)
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A fresh URLO on the tab's list lets the test set the items itself.
        val adapter = URLO(tab.requireActivity(), 1, tab)
        list.adapter = adapter
        // The network's BSSID equals the item's second argument, and the row shows the connected
        // icon.
        adapter.setList(listOf(URLY(network("Home", -40), "bssid-Home")))
        assertEquals(R.mipmap.wifi_icon_connected, list.row(0).icon())

        // the host's WifiManager.calculateSignalLevel reads its level from this setting
        val icons = listOf(0f, 0.34f, 0.67f, 1f).map { signal ->
            ShadowWifiManager.setSignalLevelInPercent(signal)
            // Each pass gives the same adapter a new list, so row 0 is rebound with a network
            // whose BSSID differs from the second argument, and its icon follows the level set
            // above.
            adapter.setList(listOf(URLY(network("Cafe", -70), "bssid-Home")))
            list.row(0).icon()
        }
        // Signal values 0, 0.34, 0.67 and 1 map to icons 1 to 4, one per level.
        assertEquals(listOf(R.mipmap.wifi_icon_1, R.mipmap.wifi_icon_2, R.mipmap.wifi_icon_3, R.mipmap.wifi_icon_4), icons)
        // The rebound row no longer shows the connected state, and its name is black again, so
        // binding resets what the connected row set.
        assertEquals(listOf("Cafe", "你曾经成功连过", "连接"), list.row(0).run { listOf(text(R.id.tv_wifi_name), text(R.id.tv_state), text(R.id.btn_con)) })
        assertEquals(Color.BLACK, list.row(0).findViewById<TextView>(R.id.tv_wifi_name).currentTextColor)
    }
}
