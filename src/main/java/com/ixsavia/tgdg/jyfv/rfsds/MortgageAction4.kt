package com.ixsavia.tgdg.jyfv.rfsds

import android.widget.EditText
import calculator.loan.common.common.model.LoanParams

/**
 * Passes label, not typed text, as the last LoanParams argument. The fourth and fifth arguments
 * are null, and pages must be non-null.
 */
class MortgageAction4(
    private val fragment: MortgageFragment,
    private val label : String
) : () -> Unit {
    override fun invoke() {
        fragment.viewCache = LoanParams(
            fragment.tab2Mode,
            fragment.pages!!.findViewById<EditText>(R.id.interestRateEditText).text.toString(),
            fragment.pages!!.findViewById<EditText>(R.id.year).text.toString(),
            null,
            null,
            label

        )
    }
}
