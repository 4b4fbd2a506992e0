/*
 * Tests MainActivity's bottom tabs. Each tab's fragment is made on the first tap and then kept in
 * fl_main, hidden rather than replaced, so only one is visible. The selected tab's label takes the
 * theme color and its icon the selected mipmap. Also checks the APK-clean shortcut and that the
 * first back press only shows a toast while the second finishes.
 */
package com.ixsavia.tgdg.jyfv

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.main.ui.display.HairstyleFragment
import com.ixsavia.tgdg.jyfv.bill.TabTwoFragment
import com.ixsavia.tgdg.jyfv.rfsds.MortgageFragment
import com.ixsavia.tgdg.jyfv.rsds.StorageFragment
import com.ixsavia.tgdg.jyfv.rtgz.WifiFragment
import com.lorvono.app.ui.activity.ApkCleanActivity
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTestBase() {

    /**
     * Tab fragments are those placed in the fl_main container; any other fragment is ignored.
     */
    private fun MainActivity.tabs() = supportFragmentManager.fragments.filter { it.id == R.id.fl_main }

    private fun MainActivity.shown() = tabs().filter { !it.isHidden }.map { it::class.simpleName }

    /**
     * Looks up ids by name, so one means tv_one and iv_one; the icon is compared by the resource
     * it was made from.
     */
    private fun MainActivity.tabLook(tab: String) = listOf(
        findViewById<TextView>(resources.getIdentifier("tv_$tab", "id", packageName)).currentTextColor,
        shadowOf(findViewById<ImageView>(resources.getIdentifier("iv_$tab", "id", packageName)).drawable).createdFromResId
    )

    @Test
    fun tabsAreMadeOnceAndShownOneAtATimeAndBackTwiceExits() {
        val main = startMainActivity().get()
        val selected = getColor(R.color.theme_color)
        val normal = getColor(R.color.tab_text)
        assertEquals(listOf("WifiFragment"), main.shown())
        assertEquals(listOf(selected, R.mipmap.tab_one_selected), main.tabLook("one"))

        // Seven taps over five tabs, tapping one again and three twice in a row. The expected list
        // holds five fragments in first-tap order, so tapping a tab again makes no new fragment.
        listOf(R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_one, R.id.ll_three, R.id.ll_three).forEach {
            main.findViewById<View>(it).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(
            listOf(WifiFragment::class, TabTwoFragment::class, StorageFragment::class, HairstyleFragment::class, MortgageFragment::class),
            main.tabs().map { it::class }
        )
        // Only the last tapped tab's fragment is visible.
        assertEquals(listOf("StorageFragment"), main.shown())
        assertEquals(listOf(selected, R.mipmap.tab_three_selected), main.tabLook("three"))
        // The first tab is back to its normal color and icon.
        assertEquals(listOf(normal, R.mipmap.tab_one_normal), main.tabLook("one"))

        main.findViewById<TextView>(R.id.tv_apk_clean).performClick()
        assertEquals(ApkCleanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The first press only warns with a toast; the second finishes the activity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun getColor(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getColor(id)
}
