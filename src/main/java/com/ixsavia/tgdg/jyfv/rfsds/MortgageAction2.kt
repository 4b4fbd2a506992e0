package com.ixsavia.tgdg.jyfv.rfsds

import android.widget.EditText
import calculator.loan.common.common.model.LoanParams

/**
 * Reads three pagerAdapter fields into viewCache and leaves the second and third LoanParams
 * arguments null. Throws if pagerAdapter is null.
 */
class MortgageAction2(
    private val fragment: MortgageFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewCache = LoanParams(
            fragment.tab3Mode,
            null,
            null,
            fragment.pagerAdapter!!.findViewById<EditText>(R.id.original).text.toString(),
            fragment.pagerAdapter!!.findViewById<EditText>(R.id.housing).text.toString(),
            fragment.pagerAdapter!!.findViewById<EditText>(R.id.rate).text.toString()
        )
    }
}
