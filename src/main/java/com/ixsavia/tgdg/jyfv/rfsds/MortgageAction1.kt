package com.ixsavia.tgdg.jyfv.rfsds

import android.widget.EditText
import calculator.loan.common.common.model.LoanParams

/**
 * Copies the five tab1Mode text fields into fragment.viewCache as strings, replacing any earlier
 * value. Throws NullPointerException while tab1Mode is null.
 */
class MortgageAction1(
    private val fragment: MortgageFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewCache = LoanParams(
            fragment.indicatorDrawable,
            fragment.tab1Mode!!.findViewById<EditText>(R.id.balance).text.toString(),
            fragment.tab1Mode!!.findViewById<EditText>(R.id.lpr).text.toString(),
            fragment.tab1Mode!!.findViewById<EditText>(R.id.totalPayment).text.toString(),
            fragment.tab1Mode!!.findViewById<EditText>(R.id.interestRate).text.toString(),
            fragment.tab1Mode!!.findViewById<EditText>(R.id.years).text.toString()
        )
    }
}
