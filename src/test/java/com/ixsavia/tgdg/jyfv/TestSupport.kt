package com.ixsavia.tgdg.jyfv

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.ys.wifi.mrabbit.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts `java stubs/server/<name>.java args` and returns once it has printed its first line. */
fun startStubServer(name: String, vararg args: String): Process {
    val java = System.getProperty("java.home") + "/bin/java"
    val process = ProcessBuilder(listOf(java, "stubs/server/$name.java") + args).redirectErrorStream(true).start()
    checkNotNull(process.inputStream.bufferedReader().readLine()) { "$name did not start" }
    return process
}

/** Runs the main looper, 50 ms a step, until done() holds, for work that comes back from another thread. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** Starts the app at MainActivity, as its launcher does, with the host's Wi-Fi scan list set. */
fun startMainActivity(): ActivityController<MainActivity> {
    val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Robolectric's WifiManager answers null until a scan list is set; a device answers an empty list
    if (wifi.scanResults == null) shadowOf(wifi).setScanResults(emptyList())
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Taps the tab (its ll_* id) in a started MainActivity and returns the fragment it shows. */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> openTab(tabId: Int, main: MainActivity = startMainActivity().get()): T {
    main.findViewById<View>(tabId).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return main.supportFragmentManager.fragments.single { it.id == R.id.fl_main && !it.isHidden } as T
}
