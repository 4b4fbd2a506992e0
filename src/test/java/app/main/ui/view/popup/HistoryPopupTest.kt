/*
 * Tests the history popup that HistoryPopupHelper.show opens over an activity. Each test writes a
 * JSON list into the history shared preferences, then opens the popup on the read list (third
 * argument 0) or the browse list (1). It drives the popup through its views. Edit mode shows
 * per-row checkboxes and relabels the two header buttons. Checks update a counter and a select-all
 * box. The delete button asks for confirmation before removing checked rows from the store and the
 * list.
 */
package app.main.ui.view.popup

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.main.ui.view.history.BrowseHistoryManager
import app.main.ui.view.history.ReadHistoryManager
import com.google.gson.Gson
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class HistoryPopupTest : AppTestBase() {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Stores the titles, oldest first, as the history stores keep them. */
    private fun store(key: String, vararg titles: String) {
        // Ids start at 1 in storage order, so the last title is the newest entry.
        val items = titles.mapIndexed { i, title -> HistoryItem(i + 1L, title) }
        // commit, not apply, so the write is finished before the popup reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).edit()
            .putString(key, Gson().toJson(items)).commit()
    }

    private fun ListPopup.text(id: Int) = contentView.findViewById<TextView>(id)

    private fun ListPopup.tap(id: Int) {
        contentView.findViewById<View>(id).performClick()
        // Lets work posted after the click, such as list refreshes, run for 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun ListPopup.rows(): List<String> {
        // RecyclerView lays out rows on a later pass; without idling,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = contentView.findViewById<RecyclerView>(R.id.rvHistory)
        // Reads each row by adapter position, so every row must be laid out on screen or the !!
        // fails.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_history_title).text.toString()
        }
    }

    private fun ListPopup.box(position: Int): CheckBox {
        // Called only to idle and lay out the list, so the holder below exists.
        rows()
        return contentView.findViewById<RecyclerView>(R.id.rvHistory).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById(R.id.cb_history)
    }

    private fun ListPopup.check(position: Int) = box(position).performClick()

    private fun confirmDelete(popup: ListPopup) {
        popup.tap(R.id.tvBack)
        // In edit mode tvBack opens an AlertDialog; its positive button confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun popupEditsSelectsAndDeletesReadHistory() {
        store("read_history", "A", "B", "C")
        val popup = HistoryPopupHelper.show(activity, android.R.id.content, 0)
        assertTrue(popup.isShowing)
        // A, B, C are stored oldest first and shown newest first.
        assertEquals(listOf("C", "B", "A"), popup.rows())
        // Checkboxes stay hidden until edit mode is on.
        assertEquals(View.GONE, popup.box(0).visibility)

        popup.tap(R.id.tvEdit)
        assertEquals(View.VISIBLE, popup.box(0).visibility)
        // In edit mode the edit button reads cancel and the back button reads delete.
        assertEquals(listOf("取消", "删除"), listOf(popup.text(R.id.tvEdit).text, popup.text(R.id.tvBack).text))
        assertEquals(View.VISIBLE, popup.contentView.findViewById<View>(R.id.rlSelectAll).visibility)
        popup.check(0)
        // Rows 0 and 2 are C and A, leaving B unchecked, so select-all stays off and the counter
        // reads 2.
        popup.check(2)
        assertEquals("已选择2项", popup.text(R.id.tvSelectNum).text)
        assertFalse(popup.contentView.findViewById<CheckBox>(R.id.cbAll).isChecked)

        // Only B survives, both in ReadHistoryManager and in the popup's rows.
        confirmDelete(popup)
        assertEquals(listOf("B"), ReadHistoryManager.getAll().map { it.title })
        assertEquals(listOf("B"), popup.rows())

        // Tapping edit again leaves edit mode and hides the checkboxes; back then closes the
        // popup.
        popup.tap(R.id.tvEdit)
        assertEquals(View.GONE, popup.box(0).visibility)
        popup.tap(R.id.tvBack)
        assertFalse(popup.isShowing)
    }

    @Test
    fun selectAllFollowsTheChecksAndDeletingAllClearsBrowseHistory() {
        store("browse_history", "X", "Y")
        val popup = HistoryPopupHelper.show(activity, android.R.id.content, 1)
        popup.tap(R.id.tvEdit)
        popup.check(0)
        popup.check(1)
        // Checking both rows one by one turns select-all on without tapping it.
        assertTrue(popup.contentView.findViewById<CheckBox>(R.id.cbAll).isChecked)
        assertEquals("已选择2项", popup.text(R.id.tvSelectNum).text)

        // Tapping select-all while it is on unchecks every row; the counter drops to 0 and the
        // delete button is disabled.
        popup.tap(R.id.cbAll)
        assertEquals("已选择0项", popup.text(R.id.tvSelectNum).text)
        assertFalse(popup.text(R.id.tvBack).isEnabled)
        // A second tap checks both rows again.
        popup.tap(R.id.cbAll)
        assertEquals("已选择2项", popup.text(R.id.tvSelectNum).text)

        confirmDelete(popup)
        assertTrue(BrowseHistoryManager.getAll().isEmpty())
        // With every row deleted, the list is empty, edit is disabled, and the header buttons go
        // back to their normal labels.
        assertEquals(emptyList<String>(), popup.rows())
        assertFalse(popup.text(R.id.tvEdit).isEnabled)
        assertEquals(listOf("编辑", "返回"), listOf(popup.text(R.id.tvEdit).text, popup.text(R.id.tvBack).text))
    }
}
