/*
 * Shows the Wi-Fi tab as a URLO list of the networks in WifiManager's stored scan results. Each
 * network is wrapped in a URLY that compares its BSSID with the current connection's. The tab also
 * has links to NetSpeedActivity and UREO. URLV gets this fragment as its WifiEnabledCallback, and
 * each onWifiEnabled call runs loadWifiList again. The adapter and URLV are made in onViewCreated,
 * so both are null before the view exists.
 */
package com.ixsavia.tgdg.jyfv.rtgz

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.esgfd.NetSpeedActivity
import com.ralnobex.fsr.dhtd.URLO
import com.ralnobex.fsr.dhtd.URLV
import com.ralnobex.fsr.dhtd.URLY
import com.ralnobex.fsr.dhtd.WifiEnabledCallback
import com.ys.wifi.mrabbit.R
import org.jetbrains.anko.startActivity

/**
 * The Wi-Fi tab: the networks of the last scan (a tap opens the system's Wi-Fi settings), reloaded when
 * Wi-Fi is switched on, and the entries to the speed test and the password book.
 */
class WifiFragment : Fragment(), WifiEnabledCallback {
    private var adapter: URLO? = null
    private var wifiState: URLV? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wifi, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = URLO(requireActivity(), 2, this).apply {
            itemclick = object : URLO.ItemClickListener {
                override fun onClick() = startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@WifiFragment.adapter
        }
        view.findViewById<TextView>(R.id.tv_net_speed).setOnClickListener { requireActivity().startActivity<NetSpeedActivity>() }
        view.findViewById<TextView>(R.id.tv_password_book).setOnClickListener { requireActivity().startActivity<UREO>() }
        wifiState = URLV(requireContext(), this)
        loadWifiList()
    }

    override fun onWifiEnabled() = loadWifiList()

    /**
     * Reads the scan results as they are stored; nothing here starts a new scan. When
     * connectionInfo or its BSSID is null, the connected value passed to each URLY is null.
     */
    private fun loadWifiList() {
        val wifi = requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connected = wifi.connectionInfo?.bssid
        adapter?.setList(wifi.scanResults.map { URLY(it, connected) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the URLV made in onViewCreated; a new one is made if the view is created again.
        wifiState?.unregister()
    }
}
