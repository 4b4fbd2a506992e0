/*
 * Opens the mortgage tab through openTab and drives its three input pages. Each page has a radio
 * button that selects it, its own amount, rate and term fields, and its own start button. A tap on
 * start records an intent for MortgageResultActivity, which the calculate helper builds and then
 * returns the list of periods from. The tests check the empty-amount toast, the figures in the
 * first row, and the period counts for fractional terms after the fragment's view is made again.
 */
package com.ixsavia.tgdg.jyfv.rfsds

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.openTab
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MortgageFragmentTest : AppTestBase() {

    /** Fills the tab's fields, taps its start button and returns the result screen's list of periods. */
    private fun MortgageFragment.calculate(radio: Int, start: Int, vararg fields: Pair<Int, String>): RecyclerView {
        // The looper is idled after the radio click, so work that the click posts runs before the
        // fields are filled.
        requireView().findViewById<RadioButton>(radio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fields.forEach { (id, text) -> requireView().findViewById<EditText>(id).setText(text) }
        requireView().findViewById<TextView>(start).performClick()
        // The start tap only records the intent in the shadow. The result screen is built here
        // from it and idled so its list binds rows before getChildAt is read.
        val intent = shadowOf(requireActivity()).nextStartedActivity
        val result = Robolectric.buildActivity(MortgageResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return result.findViewById(R.id.recycler_view)
    }

    @Test
    fun commercialLoanShowsEveryPeriodOnTheResultScreen() {
        val fragment = openTab<MortgageFragment>(R.id.ll_five)
        fragment.requireView().findViewById<TextView>(R.id.bt_start_1).performClick()
        // With the amount still empty, the first page refuses to start and shows this toast.
        assertEquals("请输入贷款金额！", ShadowToast.getTextOfLatestToast())

        val list = fragment.calculate(R.id.mortgage_radio_one, R.id.bt_start_1,
            R.id.loanTab1Amount to "100", R.id.loanTab1Rate to "4.9", R.id.loanTab1Time to "30")
        assertEquals(360, list.adapter!!.itemCount)
        val firstRow = list.getChildAt(0)
        assertEquals("第1期", firstRow.findViewById<TextView>(R.id.term).text)
        // Figures are shown in yuan from amounts in units of 10,000. The payment 0.530727 becomes
        // 5307.27, and the first month's interest, 1,000,000 × 0.049 / 12, is 4083.33.
        assertEquals("5307.27", firstRow.findViewById<TextView>(R.id.totalAmount).text)
        assertEquals("4083.33", firstRow.findViewById<TextView>(R.id.interestAmount).text)
    }

    @Test
    fun aRemadeViewAndFractionalTermsCalculateOnEveryTab() {
        val fragment = openTab<MortgageFragment>(R.id.ll_five)
        // the view is made again, as on return from the back stack
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(3, fragment.requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count)

        // Terms are in years and may be fractional: 1.5 gives 18 periods, 2.5 gives 30 and 0.5
        // gives 6.
        assertEquals(18, fragment.calculate(R.id.mortgage_radio_one, R.id.bt_start_1,
            R.id.loanTab1Amount to "100", R.id.loanTab1Rate to "4.9", R.id.loanTab1Time to "1.5").adapter!!.itemCount)
        assertEquals(30, fragment.calculate(R.id.mortgage_radio_two, R.id.bt_start_2,
            R.id.mortgageTab2Amount to "50", R.id.mortgageTab2Rate to "3.25", R.id.mortgageTab2Time to "2.5").adapter!!.itemCount)
        assertEquals(6, fragment.calculate(R.id.mortgage_radio_three, R.id.bt_start_3,
            R.id.commTab3Amount to "80", R.id.commTab3Rate to "4.9", R.id.mortgageTab3Amount to "40",
            R.id.mortgageTab3Rate to "3.25", R.id.combineTab3Time to "0.5").adapter!!.itemCount)
    }
}
