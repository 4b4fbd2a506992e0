/*
 * Checks KeyInfro.getAcccount against the AccountServer stub, which answers with the entries kept
 * for each appSource. Each callback method puts one line into a blocking queue. fetch polls that
 * queue up to the expected count, waiting up to 10 seconds each. Callbacks from another thread are
 * therefore awaited, and a missing one shows up as a shorter list.
 */
package com.ny.key

import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.startStubServer
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Needs the test JVM's hosts file and trust store settings of pom.xml, and root for port 443. */
class KeyInfroTest : AppTestBase() {
    private val calls = LinkedBlockingQueue<String>()
    private val callBack = object : AccountCallBack {
        override fun zijieInfro(ak: String, sk: String) { calls.put("zijie $ak $sk") }
        override fun baiduInfro(ak: String, sk: String) { calls.put("baidu $ak $sk") }
        override fun callshowInfro(appKey: String) { calls.put("callshow $appKey") }
        override fun jishuInfro(appKey: String) { calls.put("jishu $appKey") }
        override fun error() { calls.put("error") }
    }

    private fun fetch(appSource: String, count: Int, isTest: Boolean = false): List<String> {
        KeyInfro.getAcccount(appSource, isTest, callBack = callBack)
        return (1..count).mapNotNull { calls.poll(10, TimeUnit.SECONDS) }
    }

    @Test
    fun entriesOfEachKindReachTheirCallbackAndAStoppedServerGivesError() {
        val server = startStubServer("AccountServer")
        try {
            assertEquals(
                listOf("zijie zj-ak-1001 zj-sk-1001", "baidu bd-ak-2002 bd-sk-2002", "callshow cs-key-3003", "jishu js-key-4004"),
                fetch("mtwf", 4)
            )
            // An appSource with no entries gets an empty array. After a second, no callback, error
            // included, may have fired.
            KeyInfro.getAcccount("nobody", false, callBack = callBack)
            Thread.sleep(1000)
            assertEquals(null, calls.poll())
        } finally {
            server.destroy()
            // waitFor ensures the server process has ended, so the fetch after finally meets no
            // server and must report error.
            server.waitFor()
        }
        assertEquals(listOf("error"), fetch("mtwf", 1))
    }

    @Test
    fun entryOfAnUnknownAtypeIsSkipped() {
        val server = startStubServer("AccountServer")
        try {
            // Only the callshow entry reaches a callback. The 300 ms wait then checks that no
            // later callback follows.
            assertEquals(listOf("callshow cs-key-3103"), fetch("mixed", 1, isTest = true))
            Thread.sleep(300)
            assertEquals(null, calls.poll())
        } finally {
            server.destroy()
            server.waitFor()
        }
    }
}
