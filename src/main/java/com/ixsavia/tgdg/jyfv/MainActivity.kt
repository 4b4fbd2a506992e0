/*
 * Runs the main screen as a five-tab bottom bar over one container, R.id.fl_main. initView creates
 * the first tab's fragment and initStatusBarAndFragment adds it. Each tab click then hides every
 * fragment, resets all tab visuals, adds that tab's fragment on first use or shows the kept
 * instance, highlights the tab and commits. The five nullable fragment fields and each tab
 * layout's isSelected flag are the state that all select methods share. The app exits only on a
 * second back press within two seconds.
 */
package com.ixsavia.tgdg.jyfv

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import com.ixsavia.tgdg.jyfv.rfsds.MortgageFragment
import com.ixsavia.tgdg.jyfv.rsds.StorageFragment
import com.ixsavia.tgdg.jyfv.rtgz.WifiFragment
import com.ixsavia.tgdg.jyfv.bill.TabTwoFragment
import com.app.main.ui.display.HairstyleFragment
import com.gyf.immersionbar.ImmersionBar
import com.ys.wifi.mrabbit.R

class MainActivity : BaseActivity() {

    private val handler = Handler()

    /**
     * Each tab's fragment stays null until its tab is first chosen, except oneFragment, which
     * initView creates. A non-null value means the fragment was already added, so later selections
     * show it instead of adding another.
     */
    var oneFragment: WifiFragment? = null
    var twoFragment: TabTwoFragment? = null
    var threeFragment: StorageFragment? = null
    var fourFragment: HairstyleFragment? = null
    var fiveFragment: MortgageFragment? = null

    /**
     * Holds the time in ms of the back press that last showed the toast. Starting at 0 means the
     * first press always toasts, because the current time minus 0 is far above 2000.
     */
    var lastBackPressTime: Long = 0L

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The order here matters: oneFragment must exist before initStatusBarAndFragment runs, since
     * that method adds it with !!.
     */
    override fun initView(savedInstanceState: Bundle?) {

        if (oneFragment == null) {
            oneFragment = WifiFragment()
        }

        initStatusBarAndFragment()

        // Each listener passes this activity as context, so every select method works on this same
        // activity's views and fragment manager.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { view ->
            selectOneTab(this@MainActivity, view)
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { view ->
            selectTwoTab(this@MainActivity, view)
        }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { view ->
            selectThreeTab(this@MainActivity, view)
        }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { view ->
            selectFourTab(this@MainActivity, view)
        }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener { view ->
            selectFiveTab(this@MainActivity, view)
        }
    }

    /**
     * Switches to tab four by hiding all fragments and clearing every tab's look. It then adds or
     * shows this tab's fragment and highlights the tab, all inside one transaction.
     */
    fun selectFourTab(context: MainActivity, view: View?) {
        // isSelected is the only record of the current tab. Returning early keeps a repeat tap
        // from rerunning the transaction.
        if (context.findViewById<LinearLayout>(R.id.ll_four).isSelected) return

        val fragmentManager = context.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Hiding first keeps only one fragment visible. resetTabs clears every isSelected flag, so
        // only the flag set below marks the current tab.
        hideAllFragments(fragmentTransaction)
        resetTabs()

        // Inside apply, this is the field's value at this moment. On null, a new fragment is
        // stored through also and added; otherwise the kept instance is shown.
        fourFragment.apply {
            if (this == null) {
                fragmentTransaction.add(R.id.fl_main, HairstyleFragment().also { fourFragment = it })
            } else {
                fragmentTransaction.show(this)
            }
        }
        context.findViewById<TextView>(R.id.tv_four)
            .setTextColor(context.resources.getColor(R.color.theme_color))
        context.findViewById<ImageView>(R.id.iv_four)
            .setImageResource(R.mipmap.tab_four_selected)
        context.findViewById<LinearLayout>(R.id.ll_four).isSelected = true
        // All the hide, add and show calls above take effect together only when the transaction is
        // committed.
        fragmentTransaction.commit()
    }

    fun selectThreeTab(context: MainActivity, view: View?) {
        // Works like selectFourTab, for tab three and threeFragment.
        if (context.findViewById<LinearLayout>(R.id.ll_three).isSelected) return

        val fragmentManager = context.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        hideAllFragments(fragmentTransaction)
        resetTabs()

        threeFragment.apply {
            if (this == null) {
                fragmentTransaction.add(R.id.fl_main, StorageFragment().also { threeFragment = it })
            } else {
                fragmentTransaction.show(this)
            }
        }
        context.findViewById<TextView>(R.id.tv_three)
            .setTextColor(context.resources.getColor(R.color.theme_color))
        context.findViewById<ImageView>(R.id.iv_three)
            .setImageResource(R.mipmap.tab_three_selected)
        context.findViewById<LinearLayout>(R.id.ll_three).isSelected = true
        fragmentTransaction.commit()
    }

    fun selectTwoTab(context: MainActivity, view: View?) {
        // Works like selectFourTab, for tab two and twoFragment.
        if (context.findViewById<LinearLayout>(R.id.ll_two).isSelected) return

        val fragmentManager = context.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        hideAllFragments(fragmentTransaction)
        resetTabs()

        twoFragment.apply {
            if (this == null) {
                fragmentTransaction.add(R.id.fl_main, TabTwoFragment().also { twoFragment = it })
            } else {
                fragmentTransaction.show(this)
            }
        }
        context.findViewById<TextView>(R.id.tv_two)
            .setTextColor(context.resources.getColor(R.color.theme_color))
        context.findViewById<ImageView>(R.id.iv_two)
            .setImageResource(R.mipmap.tab_two_selected)
        context.findViewById<LinearLayout>(R.id.ll_two).isSelected = true
        fragmentTransaction.commit()
    }

    fun selectOneTab(context: MainActivity, view: View?) {
        // ll_one is never marked selected at startup, so the first tap on tab one passes this
        // check. It then just shows the oneFragment that was already added.
        if (context.findViewById<LinearLayout>(R.id.ll_one).isSelected) return

        val fragmentManager = context.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        hideAllFragments(fragmentTransaction)
        resetTabs()

        oneFragment.apply {
            if (this == null) {
                fragmentTransaction.add(R.id.fl_main, WifiFragment().also { oneFragment = it })
            } else {
                fragmentTransaction.show(this)
            }
        }
        context.findViewById<TextView>(R.id.tv_one)
            .setTextColor(context.resources.getColor(R.color.theme_color))
        context.findViewById<ImageView>(R.id.iv_one)
            .setImageResource(R.mipmap.tab_one_selected)
        context.findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        fragmentTransaction.commit()
    }

    fun selectFiveTab(context: MainActivity, view: View?) {
        // Works like selectFourTab, for tab five and fiveFragment.
        if (context.findViewById<LinearLayout>(R.id.ll_five).isSelected) return

        val fragmentManager = context.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        hideAllFragments(fragmentTransaction)
        resetTabs()

        fiveFragment.apply {
            if (this == null) {
                fragmentTransaction.add(R.id.fl_main, MortgageFragment().also { fiveFragment = it })
            } else {
                fragmentTransaction.show(this)
            }
        }
        context.findViewById<TextView>(R.id.tv_five)
            .setTextColor(context.resources.getColor(R.color.theme_color))
        context.findViewById<ImageView>(R.id.iv_five)
            .setImageResource(R.mipmap.tab_five_selected)
        context.findViewById<LinearLayout>(R.id.ll_five).isSelected = true
        fragmentTransaction.commit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun initData() {}

    // 两次返回间隔不超过 2 秒才退出
    override fun onBackPressed() {
        // Example: with lastBackPressTime at 0, a press at 10000 toasts and stores 10000. A press
        // at 11500 gives 1500, which is not above 2000, so the activity finishes. A press at
        // exactly 12000 also finishes, because the test is strictly greater than.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000L) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    /**
     * super is not called, so the lint warning is suppressed, and nothing is written to outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Sets dark status-bar text, paints tab one as selected and adds oneFragment to fl_main.
     * Unlike the select methods, it does not set ll_one.isSelected.
     */
    fun initStatusBarAndFragment() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.theme_color))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_one_selected)
        fragmentTransaction.add(R.id.fl_main, oneFragment!!)
        fragmentTransaction.commit()
    }

    /**
     * Returns all five tabs to their normal state: not selected, with the normal text colour and
     * icon. Each select method then marks just one tab.
     */
    fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        // The bar background is set again on every switch, so it always ends in the tab_bar
        // colour.
        findViewById<LinearLayout>(R.id.ll_bot)
            .setBackgroundColor(resources.getColor(R.color.tab_bar))
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.tab_text))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_one_normal)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_two_normal)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_three_normal)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_four_normal)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.tab_five_normal)
    }

    /**
     * Only fragments that already exist are hidden; tabs not yet opened are null and are skipped
     * by the safe call.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        oneFragment?.let(transaction::hide)
        twoFragment?.let(transaction::hide)
        threeFragment?.let(transaction::hide)
        fourFragment?.let(transaction::hide)
        fiveFragment?.let(transaction::hide)
    }

}
