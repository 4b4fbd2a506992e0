package com.ixsavia.tgdg.jyfv

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/** Shows the fragment in a plain activity, as a tab of MainActivity shows it. */
fun <T : Fragment> showFragment(fragment: T): T {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}
