/*
 * Keeps the bill being added or edited in public fields, which ConfirmClickAction reads from this
 * activity. For an edit, the "bill" extra fills these fields and the amount and remarks views.
 * Every keypad key goes through input, which allows one pending "a+b" or "a-b"; calculate folds
 * that into a single number. saveBill adds the screen's bill into a HomeBillBean month.
 */
package com.torrenix.app.ui.bill

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torrenix.app.ui.widget.InputEditText
import com.ys.wifi.mrabbit.R
import ledger.data.local.store.bill.HomeBillBean
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adds a bill (appendMode 1) or edits the one passed as "bill" with its "dailyBillId" and "month":
 * an amount typed on the keypad, 支出 or 收入, a category, a date and remarks. 完成 runs ConfirmClickAction.
 */
class AppendBillActivity : FragmentActivity() {
    var appendMode = 1
    /** "yyyy-MM-dd", today unless picked. */
    var selectedDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /** The month ("yyyy-MM") and date of the bill being edited. */
    var month = ""
    /**
     * billDate, billId and dailyBillId are set only from an edited bill; for a new bill they stay
     * "" and 0.
     */
    var billDate = ""
    var billId = 0L
    var dailyBillId = 0L
    /** Index in bill_categories. */
    var category: Int? = 0
    /** 0 支出, 1 收入 */
    var billType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_append_bill)
        appendMode = intent.getIntExtra("appendMode", 1)
        (intent.getSerializableExtra("bill") as HomeBillBean.DailyBill.Item?)?.let { bill ->
            month = intent.getStringExtra("month").orEmpty()
            dailyBillId = intent.getLongExtra("dailyBillId", 0)
            billId = bill.id
            billDate = bill.date
            selectedDate = bill.date
            billType = bill.billType
            // A categoryId that is not a whole number makes category null, and the spinner then
            // starts on the first entry.
            category = bill.categoryId.toIntOrNull()
            findViewById<TextView>(R.id.tv_amount).text = bill.amount
            findViewById<InputEditText>(R.id.et_remarks).setText(bill.remarks)
        }

        val types = findViewById<RadioGroup>(R.id.rg_bill_type)
        types.check(if (billType == 1) R.id.rb_income else R.id.rb_expenditure)
        types.setOnCheckedChangeListener { _, checkedId -> billType = if (checkedId == R.id.rb_income) 1 else 0 }

        val categories = findViewById<Spinner>(R.id.sp_category)
        categories.adapter = ArrayAdapter.createFromResource(this, R.array.bill_categories, android.R.layout.simple_spinner_item)
        categories.setSelection(category ?: 0)
        categories.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                category = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val dateView = findViewById<TextView>(R.id.tv_date)
        dateView.text = selectedDate
        dateView.setOnClickListener {
            val shown = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(selectedDate)!! }
            // Calendar and DatePickerDialog count months from 0, so month index 2 is written back
            // as "03".
            DatePickerDialog(this, { _, year, monthOfYear, day ->
                selectedDate = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, day)
                dateView.text = selectedDate
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show()
        }

        val keypad = findViewById<ViewGroup>(R.id.gl_keypad)
        // Every child of gl_keypad must be a TextView, because its text is the key passed to
        // input.
        for (i in 0 until keypad.childCount) {
            val key = keypad.getChildAt(i) as TextView
            key.setOnClickListener { input(key.text.toString()) }
        }
        val confirm = ConfirmClickAction(this)
        findViewById<TextView>(R.id.tv_finish).setOnClickListener { confirm() }
    }

    /** The operator after the first amount, or -1 when none is pending. */
    private fun operatorAt(text: String) = text.indexOfAny(charArrayOf('+', '-'), 1)

    /**
     * Works on the operand after a pending operator, or on the whole text if there is none. For
     * example, "12+0" then "5" gives "12+5", "0" then "5" gives "5", and "12+" then "-" gives
     * "12-".
     */
    private fun input(key: String) {
        val amountView = findViewById<TextView>(R.id.tv_amount)
        var text = amountView.text.toString()
        // operatorAt skips index 0, so the leading "-" of a negative result, such as "-3" after
        // "2-5", stays part of the first number.
        val operand = if (operatorAt(text) < 0) text else text.substring(operatorAt(text) + 1)
        // 删除 that empties the text leaves "0". A dot already in the operand is ignored. A second
        // operator first evaluates the pending one, so "3+4" then "+" gives "7+".
        text = when (key) {
            "删除" -> text.dropLast(1).ifEmpty { "0" }
            "+", "-" -> when {
                text.last() == '+' || text.last() == '-' -> text.dropLast(1) + key
                operatorAt(text) > 0 -> { calculate(); amountView.text.toString() + key }
                else -> text + key
            }
            "." -> if ('.' in operand) text else "$text."
            else -> if (operand == "0") text.dropLast(1) + key else text + key
        }
        amountView.text = text
        findViewById<TextView>(R.id.tv_finish).text = if (operatorAt(text) > 0) "=" else "完成"
    }

    /** Evaluates a pending "a+b" or "a-b" into tv_amount. */
    fun calculate() {
        val amountView = findViewById<TextView>(R.id.tv_amount)
        val text = amountView.text.toString()
        val at = operatorAt(text)
        if (at < 0) return
        val left = BigDecimal(text.substring(0, at))
        // A right side that is empty, as in "12+", counts as zero, so "12+" becomes "12".
        val right = text.substring(at + 1).toBigDecimalOrNull() ?: BigDecimal.ZERO
        val result = if (text[at] == '+') left.add(right) else left.subtract(right)
        // "50+50" gives 100, which stripTrailingZeros turns into 1E+2; toPlainString writes it
        // back as "100".
        amountView.text = result.stripTrailingZeros().toPlainString()
    }

    /**
     * Compares only the first seven characters, the "yyyy-MM" part, so a month string matches each
     * of its days.
     */
    fun isSameMonth(date: String, other: String) = date.take(7) == other.take(7)

    /**
     * Puts the bill on screen under its day in [bill], making the day if needed, with a new id, and adds its
     * amount to the day's and the month's income or expenditure.
     */
    fun saveBill(bill: HomeBillBean) {
        // tv_amount must hold a plain number here; a pending "a+b" is not one, so calculate has to
        // run first.
        val amount = BigDecimal(findViewById<TextView>(R.id.tv_amount).text.toString())
        val days = bill.dailyBills ?: mutableListOf<HomeBillBean.DailyBill>().also { bill.dailyBills = it }
        // New ids continue from the highest id among all days and items together. For example, day
        // 1 with items 2 and 3 gives item 4 on that day, or a new day 4 with item 5.
        var lastId = days.flatMap { day -> day.items.orEmpty().map { it.id } + day.id }.maxOrNull() ?: 0L
        val day = days.firstOrNull { it.date == selectedDate }
            ?: HomeBillBean.DailyBill().also { it.id = ++lastId; it.date = selectedDate; days.add(it) }
        val item = HomeBillBean.DailyBill.Item()
        item.id = ++lastId
        item.type = if (billType == 1) "收入" else "支出"
        item.amount = amount.toPlainString()
        item.date = selectedDate
        // A null category is stored as the text "null", which toIntOrNull reads back as null when
        // the bill is edited.
        item.categoryId = category.toString()
        item.billType = billType
        item.remarks = findViewById<InputEditText>(R.id.et_remarks).text.toString()
        (day.items ?: mutableListOf<HomeBillBean.DailyBill.Item>().also { day.items = it }).add(item)
        if (billType == 1) {
            // The totals are summed as BigDecimal from their strings, so "0.1" plus "0.2" gives
            // exactly "0.3".
            day.income = BigDecimal(day.income).add(amount).toPlainString()
            bill.income = BigDecimal(bill.income).add(amount).toPlainString()
        } else {
            day.expenditure = BigDecimal(day.expenditure).add(amount).toPlainString()
            bill.expenditure = BigDecimal(bill.expenditure).add(amount).toPlainString()
        }
    }
}
