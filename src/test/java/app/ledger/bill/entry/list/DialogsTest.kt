/*
 * Tests two dialogs in a plain FragmentActivity. DeleteBillDialog calls its listener only from the
 * delete button and closes on either button. MessageDialogFragment shows its messageResId, shows a
 * default text when that is null, and keeps the message after the activity is recreated.
 */
package app.ledger.bill.entry.list

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.MessageDialogFragment
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DialogsTest : AppTestBase() {
    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun deleteBillDialogDeletesOnlyOnDelete() {
        var deletes = 0
        val dialog = DeleteBillDialog(activity)
        dialog.setOnDeleteClickListener(object : DeleteBillDialog.OnDeleteClickListener {
            override fun delete() { deletes++ }
        })
        dialog.show()
        // The dialog dims what lies behind it to 0.8.
        assertEquals(0.8f, dialog.window!!.attributes.dimAmount)
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(0, deletes)

        // The same instance is shown again after cancel, so the dialog has to be reusable.
        dialog.show()
        dialog.findViewById<TextView>(R.id.tv_delete).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, deletes)
    }

    @Test
    fun messageDialogShowsItsMessageOrTheDefault() {
        val texts = listOf(null, android.R.string.ok).map { message ->
            val dialog = MessageDialogFragment().apply { messageResId = message }
            dialog.show(activity.supportFragmentManager, null)
            // DialogFragment.show commits asynchronously; idling the main looper runs the commit,
            // so requireView has a view.
            shadowOf(Looper.getMainLooper()).idle()
            dialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString()
        }
        // A null messageResId gives the default text; a set one gives that string.
        assertEquals(listOf("暂无新消息", activity.getString(android.R.string.ok)), texts)

        // the activity is made again, as on rotation: the restored dialog keeps its message
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        MessageDialogFragment().apply { messageResId = android.R.string.ok }.show(controller.get().supportFragmentManager, "message")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate rebuilds the activity, and the fragment manager restores a new dialog instance
        // by tag. The message set on the first instance has to come back through the fragment's
        // saved state.
        val restored = controller.recreate().get().supportFragmentManager.findFragmentByTag("message") as MessageDialogFragment
        assertEquals(activity.getString(android.R.string.ok), restored.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
    }
}
