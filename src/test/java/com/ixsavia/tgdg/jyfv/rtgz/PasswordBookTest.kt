/*
 * Drives the book screen UREO and its editor UREN under Robolectric. Each add or edit tap starts
 * UREN for a result. saveInEditor builds that editor from the captured intent, fills and saves it,
 * then delivers RESULT_OK back to the book. Entries are compared as id:name:password strings read
 * from the book's adapter, so the asserts cover ids as well as contents. The tests check that ids
 * are not reused after a delete, that an edit keeps the id, that copy fills the clipboard, and
 * that delete waits for the dialog's positive button.
 */
package com.ixsavia.tgdg.jyfv.rtgz

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.tgfgs.fdht.hgj.URGO
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class PasswordBookTest : AppTestBase() {

    /** Saves name and password in the editor that the last tap opened, and returns to the book. */
    private fun UREO.saveInEditor(name: String, password: String) {
        // Both the add and the edit taps start the editor for a result, so the latest such intent
        // is the one to fill.
        val started = shadowOf(this).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(UREN::class.java, started.intent).setup().get()
        editor.findViewById<EditText>(R.id.et_name).setText(name)
        editor.findViewById<EditText>(R.id.et_password).setText(password)
        editor.findViewById<TextView>(R.id.tv_save).performClick()
        // Delivering RESULT_OK for the same intent stands in for the editor returning. The entries
        // checks that follow depend on the book receiving it.
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    private fun UREO.add(name: String, password: String) {
        findViewById<TextView>(R.id.tv_password_add).performClick()
        saveInEditor(name, password)
    }

    private fun UREO.tap(position: Int, iconId: Int) {
        // The looper runs 100 ms so that a list update just posted has bound its holders.
        // findViewHolderForAdapterPosition gives null for an unbound row, and the !! would then
        // fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(iconId).performClick()
    }

    /**
     * Joining id, name and password lets one assert check all three for every entry.
     */
    private fun UREO.entries() = adapter!!.data.map { "${it.id}:${it.name}:${it.password}" }

    @Test
    fun entriesAreAddedEditedCopiedAndDeletedOnlyWhenConfirmed() {
        val book = Robolectric.buildActivity(UREO::class.java).setup().get()
        assertEquals(0, book.adapter!!.data.size)
        book.add("HomeNet", "12345678")
        book.add("Office", "abc-2024")
        // Ids start at 1 and follow the order of the adds.
        assertEquals(listOf("1:HomeNet:12345678", "2:Office:abc-2024"), book.entries())

        book.tap(0, R.id.iv_edit)
        // Editing row 0 keeps its id 1 and only changes the password.
        book.saveInEditor("HomeNet", "87654321")
        assertEquals(listOf("1:HomeNet:87654321", "2:Office:abc-2024"), book.entries())

        book.tap(1, R.id.iv_copy_password)
        val clipboard = book.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("abc-2024", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        book.tap(0, R.id.iv_delete)
        // The negative button is tried first and must keep both entries. The positive button then
        // removes only row 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, book.entries().size)
        book.tap(0, R.id.iv_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("2:Office:abc-2024"), book.entries())
    }

    @Test
    fun idsStayUniqueAndEmptyFieldsAreRefused() {
        val book = Robolectric.buildActivity(UREO::class.java).setup().get()
        listOf("a", "b", "c").forEach { book.add(it, "pw-$it") }
        // removePassword is called directly with id 2. The next add gets 4, so the freed id 2 is
        // not reused.
        book.removePassword(URGO(2))
        book.add("d", "pw-d")
        assertEquals(listOf("1:a:pw-a", "3:c:pw-c", "4:d:pw-d"), book.entries())

        book.findViewById<TextView>(R.id.tv_password_add).performClick()
        // An empty password makes the editor refuse with a toast, and the book still holds three
        // entries.
        book.saveInEditor("e", "")
        assertEquals("名称和密码不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(3, book.entries().size)
    }
}
