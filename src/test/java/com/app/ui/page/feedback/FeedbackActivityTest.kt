/*
 * Tests FeedbackActivity against a stub HTTP server that runs as a separate Java process, started
 * once for the class. A valid complaint is posted, stored by the server and answered with a
 * success toast, then the activity finishes. A malformed phone number or blank content is refused
 * with a toast, and nothing reaches the server. The contact dialog's copy button is checked
 * through the clipboard.
 */
package com.app.ui.page.feedback

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.idleUntil
import com.ixsavia.tgdg.jyfv.startStubServer
import com.ys.wifi.mrabbit.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

class FeedbackActivityTest : AppTestBase() {
    companion object {
        private lateinit var server: Process

        /**
         * startStubServer returns after the server's first output line, which is taken as ready.
         */
        @BeforeClass @JvmStatic
        fun startServer() { server = startStubServer("FeedbackServer") }

        @AfterClass @JvmStatic
        fun stopServer() { server.destroy() }
    }

    private fun open(type: Int): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java).putExtra("jubao_type", type)
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    private fun FeedbackActivity.fill(content: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<TextView>(R.id.tv_commit).performClick()
    }

    /**
     * Reads what the stub server has stored so far; comparing before and after shows whether a
     * submission was sent.
     */
    private fun stored() = URL("http://127.0.0.1:18081/feedback").readText()

    @Test
    fun complaintIsStoredByTheServerAndItsReplyShown() {
        val activity = open(11)
        assertEquals("投诉举报", activity.findViewById<TextView>(R.id.tv_title).text)
        // With this button checked, the stored body below carries feedbackType 2.
        activity.findViewById<RadioButton>(R.id.rb_ts).performClick()
        activity.fill("广告太多", "13800138000")

        // The submit completes through another thread, so the looper is polled until the activity
        // finishes.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        // The server keeps the posted JSON; these fields appear in this order, with feedbackType
        // as a number.
        assertTrue(stored().contains("\"content\":\"广告太多\",\"contactInformation\":\"13800138000\",\"feedbackType\":2"))
    }

    @Test
    fun formChecksSendNothingAndContactDialogCopies() {
        val activity = open(0)
        assertEquals("意见反馈", activity.findViewById<TextView>(R.id.tv_title).text)
        val before = stored()
        // Ten digits are rejected as a phone number.
        activity.fill("有个建议", "1380013800")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Whitespace-only content counts as empty.
        activity.fill("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Waits in real time so that any stray request would reach the server before the stores
        // are compared.
        Thread.sleep(300)
        assertFalse(activity.isFinishing)
        assertEquals(before, stored())

        activity.findViewById<TextView>(R.id.tv_lxkf).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_fz).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
