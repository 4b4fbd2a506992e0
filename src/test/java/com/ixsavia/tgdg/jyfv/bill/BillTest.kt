/*
 * Tests the bill ledger through the second main tab and AppendBillActivity. Amounts are typed on
 * the keypad, income or a date is picked, and bills are edited or moved. Results are checked both
 * in the tab's rows and in the month records that BillStore keeps under billInfoList. Each started
 * intent is replayed into a real AppendBillActivity. Month records are keyed by year-month and
 * hold expenditure and income totals as strings plus a list of daily bills.
 */
package com.ixsavia.tgdg.jyfv.bill

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.startMainActivity
import com.ixsavia.tgdg.jyfv.openTab
import com.torrenix.app.ui.bill.AppendBillActivity
import com.ys.wifi.mrabbit.R
import ledger.data.local.store.bill.BillInfo
import ledger.data.local.store.bill.BillStore
import ledger.data.local.store.bill.SingleBillBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate

class BillTest : AppTestBase() {
    private val today = LocalDate.now()
    /**
     * A second date in the current month: day 1, or day 2 when today is the 1st, so it never
     * equals today.
     */
    private val otherDay = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
    /**
     * Field initializers run when each test instance is made, so MainActivity is started and the
     * tab opened before every test.
     */
    private val host = startMainActivity()
    private val list = openTab<TabTwoFragment>(R.id.ll_two, host.get()).requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * LocalDate.toString is year-month-day, so take(7) keeps the year-month key; the result is
     * null when no record has that month.
     */
    private fun month(date: LocalDate) = BillStore.store.get<List<BillInfo>>("billInfoList").orEmpty()
        .firstOrNull { it.date == date.toString().take(7) }?.bill

    /** What the tab lists, after coming back to it. */
    private fun rows(): List<String> {
        // Pausing and resuming the host stands in for coming back to the tab, which is expected to
        // reload its rows.
        host.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (0 until list.adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(R.id.tv_bill_info).text.toString() + " " + row.findViewById<TextView>(R.id.tv_bill_amount).text
        }
    }

    private fun openAdd() = open { host.get().findViewById<TextView>(R.id.tv_append).performClick() }

    private fun openEdit(rowText: String) = open {
        // rowText must match a row: a position of -1 gives no holder, and the !! fails.
        val position = rows().indexOfFirst { it.contains(rowText) }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun open(tap: () -> Unit): AppendBillActivity {
        tap()
        // The tap only records the started intent; building the activity from it runs the real
        // screen.
        return Robolectric.buildActivity(AppendBillActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup().get()
    }

    private fun AppendBillActivity.keys(vararg keys: String) {
        val keypad = findViewById<ViewGroup>(R.id.gl_keypad)
        // Keys are found by label among the keypad's children, which must all be TextViews.
        keys.forEach { key -> (0 until keypad.childCount).map { keypad.getChildAt(it) as TextView }.first { it.text == key }.performClick() }
    }

    private fun AppendBillActivity.pickDate(date: LocalDate) {
        findViewById<TextView>(R.id.tv_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, hence monthValue - 1.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the key after the click so its new label can be checked.
     */
    private fun AppendBillActivity.finishKey() = findViewById<TextView>(R.id.tv_finish).apply { performClick() }

    @Test
    fun billsAreAddedListedEditedAndMovedToAnotherMonth() {
        openAdd().apply {
            // Typing 12.5+7.5 leaves an operation pending, so the finish key reads =.
            keys("1", "2", ".", "5", "+", "7", ".", "5")
            assertEquals("=", findViewById<TextView>(R.id.tv_finish).text)
            // The first tap evaluates the sum to 20 and relabels the key; the next tap saves and
            // closes.
            assertEquals("完成", finishKey().text)
            assertEquals("20", findViewById<TextView>(R.id.tv_amount).text)
            finishKey()
            assertTrue(isFinishing)
        }
        openAdd().apply {
            keys("1", "0", "0")
            findViewById<RadioButton>(R.id.rb_income).performClick()
            pickDate(otherDay)
            finishKey()
        }
        // Each row is date, type, category and signed amount; the order is not checked, hence the
        // set.
        assertEquals(setOf("$today  支出  餐饮   -20", "$otherDay  收入  餐饮   +100"), rows().toSet())
        // otherDay falls in today's month, so its record has expenditure 20 and income 100.
        assertEquals(listOf("20", "100"), month(today)!!.run { listOf(expenditure, income) })

        openEdit("支出").apply {
            // Two deletes clear the 20, then 30 is typed.
            keys("删除", "删除", "3", "0")
            finishKey()
            // Saving an edit returns result code 100 with the edited bill as singleBillBean, whose
            // amount is BigDecimal 30.
            assertEquals(100, shadowOf(this).resultCode)
            assertEquals(BigDecimal("30"), (shadowOf(this).resultIntent.getSerializableExtra("singleBillBean") as SingleBillBean).amount)
        }
        // The month total becomes 30, replacing the old 20 rather than adding to it.
        assertEquals("30", month(today)!!.expenditure)

        // Day 15 exists in every month.
        val lastMonth = today.minusMonths(1).withDayOfMonth(15)
        openEdit("支出").apply {
            pickDate(lastMonth)
            finishKey()
        }
        // Moving the bill takes 30 out of this month, leaving 0, and puts it in last month's
        // record; income stays 100.
        assertEquals(listOf("0", "100"), month(today)!!.run { listOf(expenditure, income) })
        assertEquals("30", month(lastMonth)!!.expenditure)
        assertTrue(rows().contains("$lastMonth  支出  餐饮   -30"))

        openAdd().apply {
            // With no amount typed, finish shows the must-be-positive toast and the screen stays
            // open.
            finishKey()
            assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
            assertFalse(isFinishing)
        }
    }

    @Test
    fun moveWithinTheMonthDropsTheEmptiedDayAndNegativeAmountsAreRefused() {
        // Bills of 5 and 7 on today give one daily record of 12.
        openAdd().apply { keys("5"); finishKey() }
        openAdd().apply { keys("7"); finishKey() }
        assertEquals(listOf("12"), month(today)!!.dailyBills!!.map { it.expenditure })

        openEdit("-5").apply { pickDate(otherDay); finishKey() }
        // Moving the 5 to otherDay splits the days: today keeps 7 and otherDay gets 5, with
        // today's day listed first.
        assertEquals(listOf("7", "5"), month(today)!!.dailyBills!!.map { it.expenditure })
        openEdit("-7").apply { pickDate(otherDay); finishKey() }
        // Moving the 7 as well empties today's day, which is dropped; otherDay alone holds 12,
        // matching the month total.
        val days = month(today)!!.dailyBills!!
        assertEquals(listOf(otherDay.toString()), days.map { it.date })
        assertEquals(listOf("12", "12"), listOf(days[0].expenditure, month(today)!!.expenditure))

        openAdd().apply {
            // 5-8 evaluates to -3 on the first finish; the second finish tries to save it and is
            // refused.
            keys("5", "-", "8")
            finishKey()
            finishKey()
            assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
            assertFalse(isFinishing)
        }
    }
}
