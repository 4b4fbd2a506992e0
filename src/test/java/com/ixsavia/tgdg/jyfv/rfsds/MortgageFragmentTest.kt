package com.ixsavia.tgdg.jyfv.rfsds

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.openTab
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MortgageFragmentTest : AppTestBase() {

    @Test
    fun commercialLoanShowsEveryPeriodOnTheResultScreen() {
        val fragment = openTab<MortgageFragment>(R.id.ll_five)
        val page = fragment.requireView()

        page.findViewById<TextView>(R.id.bt_start_1).performClick()
        assertEquals("请输入贷款金额！", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.loanTab1Amount).setText("100")
        page.findViewById<EditText>(R.id.loanTab1Rate).setText("4.9")
        page.findViewById<EditText>(R.id.loanTab1Time).setText("30")
        page.findViewById<TextView>(R.id.bt_start_1).performClick()

        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        val result = Robolectric.buildActivity(MortgageResultActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = result.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(360, list.adapter!!.itemCount)
        val firstRow = list.getChildAt(0)
        assertEquals("第1期", firstRow.findViewById<TextView>(R.id.term).text)
        assertEquals("5307.27", firstRow.findViewById<TextView>(R.id.totalAmount).text)
        assertEquals("4083.33", firstRow.findViewById<TextView>(R.id.interestAmount).text)
    }
}
