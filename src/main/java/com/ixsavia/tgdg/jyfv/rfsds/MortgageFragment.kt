/*
 * Hosts a three-page loan calculator: a RadioGroup of three tabs above a ViewPager whose pages are
 * inflated by hand, one form per page. Tab clicks and page swipes both lead to selectRadioOne,
 * selectRadioTwo or selectRadioThree, which restyle the whole tab row so the chosen tab is dark,
 * bold and underlined by the shared indicator drawable. Each page's button checks its inputs in a
 * fixed order, shows a Toast and stops at the first failure. If all checks pass, it passes the raw
 * strings and that page's repayment mode to MortgageCalculator inside FragmentHelper.showCallback,
 * then sends the resulting SingleBillBean to showMortgageResult. initView must inflate the tab
 * views before setupViewPager adds them to pages, and onDestroyView empties pages for the next
 * view.
 */
package com.ixsavia.tgdg.jyfv.rfsds

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ixsavia.tgdg.jyfv.gtdedf.BaseDisplayFragment
import com.ys.wifi.mrabbit.R

import shared.calc.core.util.model.SingleBillBean
import shared.calc.core.util.model.ToastUtil
import shared.helper.core.util.FragmentHelper
import shared.ui.core.util.ClickHelper
import shared.ui.core.util.StatusBarUtil
import u3182u3179u316fu3179u316fu3179u3182u3179.u3179u3179u3174u3174u316f.u3179u3179u3174u3174u316f.u316fu316fu3179u3179u3179u3182.u3179u3179u3174u3174u316f.ㅹㅹㆂㅹㅯㅹㅯㅹ

/**
 * Gets its layout from layoutId and is wired up in initView. Its state is kept in the fields near
 * the end: the inflated page views, the list that backs the adapter, and the repayment mode chosen
 * on each page.
 */
class MortgageFragment : BaseDisplayFragment() {
    override fun onResume() {
        super.onResume()
    }
    /**
     * Runs once per created view, in this order: pad and tint the top bar, prepare the indicator,
     * register the tab handler, then inflate the pages and attach the pager.
     */
    override fun initView() {
        StatusBarUtil.setTopPadding(requireContext(), requireView().findViewById<LinearLayout>(R.id.rl_mortgage_top))
        StatusBarUtil.setTransparent(requireActivity(), isLightColor = true)
        // setCompoundDrawables draws a drawable within its own bounds, so without the setBounds
        // call below the indicator would have empty bounds and not show. The one instance is
        // shared by all three buttons, and the select functions give it to only one button at a
        // time.
        indicatorDrawable = resources.getDrawable(R.mipmap.common_indicator_red, null)
        indicatorDrawable?.setBounds(0, 0, indicatorDrawable!!.minimumWidth, indicatorDrawable!!.minimumHeight)
        // The handler reads tab1View, tab2View and tab3View only when it runs, so it can be
        // registered before setupTabViewsAndHandlers inflates them. Each branch moves the pager,
        // restyles the tabs and passes that page's container to FragmentHelper.showFragment. Any
        // other id does nothing.
        requireView().findViewById<RadioGroup>(R.id.mortgage_radio_group).ㅹㅹㆂㅹㅯㅹㅯㅹ { _, checkedId ->
            when (checkedId) {
                R.id.mortgage_radio_one -> {
                    FragmentHelper.setCallback(requireActivity()) { }
                    // When this changes the page, onPageSelected calls the same select function
                    // again and applies the same styles, so the two paths agree.
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    selectRadioOne()
                    FragmentHelper.showFragment(requireActivity(), tab1View.findViewById<FrameLayout>(R.id.fl_container_1))
                }

                R.id.mortgage_radio_two -> {
                    FragmentHelper.setCallback(requireActivity()) { }
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    selectRadioTwo()
                    FragmentHelper.showFragment(requireActivity(), tab2View.findViewById<FrameLayout>(R.id.fl_container_2))
                }

                R.id.mortgage_radio_three -> {
                    FragmentHelper.setCallback(requireActivity()) { }
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                    selectRadioThree()
                    FragmentHelper.showFragment(requireActivity(), tab3View.findViewById<FrameLayout>(R.id.fl_container_3))
                }

                else -> {
                }
            }
        }

        setupTabViewsAndHandlers()
        setupViewPager()

    }

    /** 初始化三个 tab 的根视图并绑定各自的已切换监听器和计算按钮 */
    private fun setupTabViewsAndHandlers() {
        // The pages are inflated with a null parent, so their root layout_ attributes are not
        // applied here. The adapter adds the views to the pager later, in instantiateItem.
        val inflater = LayoutInflater.from(requireContext())
        tab1View = inflater.inflate(R.layout.item_loan_tab1, null)
        tab2View = inflater.inflate(R.layout.item_loan_tab2, null)
        tab3View = inflater.inflate(R.layout.item_loan_tab3, null)

        // All three pages use the same rb_way, interest and principal ids inside their own views.
        // A mode string changes only when interest or principal is checked, keeps its old value
        // for any other id, and starts as 等额本息 from the field initializers.
        tab1View.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.interest -> tab1Mode = "等额本息"
                R.id.principal -> tab1Mode = "等额本金"
            }
        }
        tab2View.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.interest -> tab2Mode = "等额本息"
                R.id.principal -> tab2Mode = "等额本金"
            }
        }
        tab3View.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.interest -> tab3Mode = "等额本息"
                R.id.principal -> tab3Mode = "等额本金"
            }
        }

        // Checks run in this order: amount, rate and term must be non-empty; the term must not be
        // the string 0; all three must pass isValidNumber; the amount must lie between 1 and 9999
        // inclusive, in the w unit used by the messages; the term must be at most 30. For example,
        // an amount of 9999 passes and 10000 stops at the maximum message.
        ClickHelper.setOnClick(tab1View.findViewById<TextView>(R.id.bt_start_1), object : ClickHelper.OnClick {
            override fun onClick() {
                val loanAmount = tab1View.findViewById<EditText>(R.id.loanTab1Amount).text.toString()
                if (loanAmount.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val loanRate = tab1View.findViewById<EditText>(R.id.loanTab1Rate).text.toString()
                if (loanRate.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val loanTime = tab1View.findViewById<EditText>(R.id.loanTab1Time).text.toString()
                if (loanTime.isEmpty() || loanTime == "0") {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!(ToastUtil.isValidNumber(tab1View.findViewById<EditText>(R.id.loanTab1Amount).text.toString()) &&
                            ToastUtil.isValidNumber(tab1View.findViewById<EditText>(R.id.loanTab1Rate).text.toString()) &&
                            ToastUtil.isValidNumber(tab1View.findViewById<EditText>(R.id.loanTab1Time).text.toString()))) {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab1View.findViewById<EditText>(R.id.loanTab1Amount).text.toString().toDouble() > 9999) {
                    Toast.makeText(requireContext(), "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab1View.findViewById<EditText>(R.id.loanTab1Amount).text.toString().toDouble() < 1) {
                    Toast.makeText(requireContext(), "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The term limit is 30 years; a term may be fractional, such as 1.5.
                if (loanTime.toDouble() > 30) {
                    Toast.makeText(requireContext(), "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Rate and amount are read from their fields inside the block, at the time it
                // runs. The term uses the loanTime string read above.
                FragmentHelper.showCallback(requireActivity()) {
                    val bean = MortgageCalculator.loanPreview(
                        tab1Mode = tab1Mode,
                        monthInterestRateRaw = tab1View.findViewById<EditText>(R.id.loanTab1Rate).text.toString(),
                        loanYearsRaw = loanTime,
                        principalRaw = tab1View.findViewById<EditText>(R.id.loanTab1Amount).text.toString()
                    )
                    showMortgageResult(bean)
                }
            }
        }
        )
        // 公积金贷款
        ClickHelper.setOnClick(tab2View.findViewById<TextView>(R.id.bt_start_2), object : ClickHelper.OnClick {
            // Uses the same check order as the first page, but the amount must lie between 1 and
            // 100 inclusive. Inside the block, every value is read from the fields again, the term
            // included.
            override fun onClick() {
                val mortgageAmount = tab2View.findViewById<EditText>(R.id.mortgageTab2Amount).text.toString()
                if (mortgageAmount.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val mortgageRate = tab2View.findViewById<EditText>(R.id.mortgageTab2Rate).text.toString()
                if (mortgageRate.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val mortgageTime = tab2View.findViewById<EditText>(R.id.mortgageTab2Time).text.toString()
                if (mortgageTime.isEmpty() || mortgageTime == "0") {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!(ToastUtil.isValidNumber(tab2View.findViewById<EditText>(R.id.mortgageTab2Amount).text.toString()) &&
                            ToastUtil.isValidNumber(tab2View.findViewById<EditText>(R.id.mortgageTab2Rate).text.toString()) &&
                            ToastUtil.isValidNumber(tab2View.findViewById<EditText>(R.id.mortgageTab2Time).text.toString()))) {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab2View.findViewById<EditText>(R.id.mortgageTab2Amount).text.toString().toDouble() > 100) {
                    Toast.makeText(requireContext(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab2View.findViewById<EditText>(R.id.mortgageTab2Amount).text.toString().toDouble() < 1) {
                    Toast.makeText(requireContext(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }
                // The term has no lower numeric bound here. Only the empty string and the string 0
                // were rejected above.
                if (tab2View.findViewById<EditText>(R.id.mortgageTab2Time).text.toString().toDouble() > 30) {
                    Toast.makeText(requireContext(), "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                FragmentHelper.showCallback(requireActivity()) {
                    val bean = MortgageCalculator.providentFundLoan(
                        tab2Mode = tab2Mode,
                        monthInterestRateRaw = tab2View.findViewById<EditText>(R.id.mortgageTab2Rate).text.toString(),
                        loanYearsRaw = tab2View.findViewById<EditText>(R.id.mortgageTab2Time).text.toString(),
                        principalRaw = tab2View.findViewById<EditText>(R.id.mortgageTab2Amount).text.toString()
                    )
                    showMortgageResult(bean)
                }
            }
        }
        )
        // ---- 组合贷款
        ClickHelper.setOnClick(tab3View.findViewById<TextView>(R.id.bt_start_3), object : ClickHelper.OnClick {
            // Both loans are checked in turn. The commercial and provident amounts and rates and
            // the shared term must be non-empty, and the term must not be 0. All five fields must
            // pass isValidNumber. The commercial amount must lie in 1..9999 and the provident
            // amount in 1..100, both inclusive, and the term must be at most 30. For example, a
            // commercial amount of 50 with a provident amount of 120 stops at the provident
            // maximum message.
            override fun onClick() {
                val commAmount = tab3View.findViewById<EditText>(R.id.commTab3Amount).text.toString()
                if (commAmount.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val commRate = tab3View.findViewById<EditText>(R.id.commTab3Rate).text.toString()
                if (commRate.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val providentAmount = tab3View.findViewById<EditText>(R.id.mortgageTab3Amount).text.toString()
                if (providentAmount.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                    return
                }
                val providentRate = tab3View.findViewById<EditText>(R.id.mortgageTab3Rate).text.toString()
                if (providentRate.isEmpty()) {
                    Toast.makeText(requireContext(), "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return
                }
                val time = tab3View.findViewById<EditText>(R.id.combineTab3Time).text.toString()
                if (time.isEmpty() || time == "0") {
                    Toast.makeText(requireContext(), "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (!(ToastUtil.isValidNumber(tab3View.findViewById<EditText>(R.id.commTab3Amount).text.toString()) &&
                            ToastUtil.isValidNumber(tab3View.findViewById<EditText>(R.id.commTab3Rate).text.toString()) &&
                            ToastUtil.isValidNumber(tab3View.findViewById<EditText>(R.id.mortgageTab3Amount).text.toString()) &&
                            ToastUtil.isValidNumber(tab3View.findViewById<EditText>(R.id.mortgageTab3Rate).text.toString()) &&
                            ToastUtil.isValidNumber(tab3View.findViewById<EditText>(R.id.combineTab3Time).text.toString()))) {
                    Toast.makeText(requireContext(), "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tab3View.findViewById<EditText>(R.id.commTab3Amount).text.toString().toDouble() > 9999) {
                    Toast.makeText(requireContext(), "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab3View.findViewById<EditText>(R.id.commTab3Amount).text.toString().toDouble() < 1) {
                    Toast.makeText(requireContext(), "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab3View.findViewById<EditText>(R.id.mortgageTab3Amount).text.toString().toDouble() > 100) {
                    Toast.makeText(requireContext(), "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab3View.findViewById<EditText>(R.id.mortgageTab3Amount).text.toString().toDouble() < 1) {
                    Toast.makeText(requireContext(), "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return
                }

                if (tab3View.findViewById<EditText>(R.id.combineTab3Time).text.toString().toDouble() > 30) {
                    Toast.makeText(requireContext(), "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                    return
                }
                FragmentHelper.showCallback(requireActivity()) {
                    // Both rates, both principals and the one shared term go to commercialLoan
                    // with tab3Mode, so a single repayment mode covers both parts of the loan.
                    val bean = MortgageCalculator.commercialLoan(
                        tab3Mode = tab3Mode,
                        commMonthInterestRateRaw = tab3View.findViewById<EditText>(R.id.commTab3Rate).text.toString(),
                        providentMonthInterestRateRaw = tab3View.findViewById<EditText>(R.id.mortgageTab3Rate).text.toString(),
                        loanYearsRaw = tab3View.findViewById<EditText>(R.id.combineTab3Time).text.toString(),
                        commPrincipalRaw = tab3View.findViewById<EditText>(R.id.commTab3Amount).text.toString(),
                        providentPrincipalRaw = tab3View.findViewById<EditText>(R.id.mortgageTab3Amount).text.toString()
                    )
                    showMortgageResult(bean)
                }
            }
        }
        )
    }

    /** 填充三页并配置适配器与页面切换监听 */
    private fun setupViewPager() {
        // pages is only appended to here and never reset, so it relies on onDestroyView clearing
        // it. Without that, a second initView would leave six entries, getCount would return 6,
        // and positions 3 to 5 would point to the same three views again.
        pages.add(tab1View)
        pages.add(tab2View)
        pages.add(tab3View)
        // Each page object is the page View itself. instantiateItem adds pages[position] to the
        // container and returns it, isViewFromObject compares the view with that object, and
        // destroyItem removes pages[position] again. The same three views are therefore reused
        // across adds and removes instead of being inflated again.
        pagerAdapter = object : PagerAdapter() {

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(pages[position])
            }

            override fun getCount(): Int {
                return pages.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(pages[position])
                return pages[position]
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // setOnPageChangeListener keeps a single listener, so this one replaces any listener set
        // earlier. Only onPageSelected does work.
        requireView().findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The branch uses currentItem rather than the position argument. Any value outside
                // 0..2 leaves the tabs as they are.
                when (requireView().findViewById<ViewPager>(R.id.viewPager).currentItem) {
                    0 -> {
                        selectRadioOne()
                    }

                    1 -> {
                        selectRadioTwo()
                    }

                    2 -> {
                        selectRadioThree()
                    }

                    else -> {

                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Gives tab one the checked and selected state, the dark color, bold type and the indicator at
     * its bottom edge. The other two tabs get the light color, normal type and no drawable. Every
     * call sets all three buttons, so the result does not depend on which tab was styled before.
     */
    private fun selectRadioOne() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).isSelected = true
        // Checking a RadioButton inside a RadioGroup unchecks the group's other buttons. This
        // keeps the group in step when the change came from a swipe.
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(requireActivity().getColor(R.color.black_333))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, indicatorDrawable)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)
    }

    /**
     * Mirrors selectRadioOne for the second tab: the dark color, bold type and indicator go to
     * mortgage_radio_two.
     */
    private fun selectRadioTwo() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).isSelected = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(requireActivity().getColor(R.color.black_333))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, indicatorDrawable)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)
    }

    /**
     * Mirrors selectRadioOne for the third tab, moving the indicator to the bottom of
     * mortgage_radio_three.
     */
    private fun selectRadioThree() {
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).isSelected = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).isChecked = true
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(requireActivity().getColor(R.color.black_999))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(requireActivity().getColor(R.color.black_333))
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, indicatorDrawable)
    }

    //业务功能===================================
    private fun showMortgageResult(mortgage: SingleBillBean) {
        FragmentHelper.setCallback(requireActivity()) {
            ResultNavigator.show(requireActivity(), mortgage)
        }
    }

    //普通模块===================================
    private var indicatorDrawable: Drawable? = null
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Backs the adapter, where list order is page order: index 0 is tab1View, 1 is tab2View and 2
     * is tab3View.
     */
    private val pages = mutableListOf<View>()
    /**
     * Assigned in setupTabViewsAndHandlers. Reading any of the three views earlier throws, because
     * they are lateinit.
     */
    private lateinit var tab1View: View
    private lateinit var tab2View: View
    private lateinit var tab3View: View
    /**
     * Repayment mode for each page, sent to MortgageCalculator on a click and changed only by that
     * page's rb_way listener.
     */
    private var tab1Mode: String = "等额本息"
    private var tab2Mode: String = "等额本息"
    private var tab3Mode: String = "等额本息"
    //所需重写===========================================================
    override val layoutId = R.layout.activity_mortgage
    /**
     * Moves the pager to page 0. If another page was showing, onPageSelected then restyles tab
     * one.
     */
    override fun showFirstPage() {
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pages belong to this view; initView adds the next view's pages.
        pages.clear()
    }
}
