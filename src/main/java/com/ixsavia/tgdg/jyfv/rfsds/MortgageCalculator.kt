package com.ixsavia.tgdg.jyfv.rfsds

import calculator.loan.common.common.model.LoanResult
import shared.calc.core.util.model.SingleBillBean
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Monthly schedules for 等额本息 (equal payments) and 等额本金 (equal principal). Amounts are in 万元, the
 * rate is the yearly rate in percent and the term is in years, to the nearest month.
 */
object MortgageCalculator {

    /** 商业贷款 */
    fun loanPreview(tab1Mode: String, monthInterestRateRaw: String, loanYearsRaw: String, principalRaw: String) =
        SingleBillBean(schedule(tab1Mode, principalRaw.toDouble(), monthInterestRateRaw.toDouble(), loanYearsRaw.toDouble()))

    /** 公积金贷款 */
    fun providentFundLoan(tab2Mode: String, monthInterestRateRaw: String, loanYearsRaw: String, principalRaw: String) =
        SingleBillBean(schedule(tab2Mode, principalRaw.toDouble(), monthInterestRateRaw.toDouble(), loanYearsRaw.toDouble()))

    /** 组合贷款: both parts over one term, summed per period. */
    fun commercialLoan(
        tab3Mode: String,
        commMonthInterestRateRaw: String,
        providentMonthInterestRateRaw: String,
        loanYearsRaw: String,
        commPrincipalRaw: String,
        providentPrincipalRaw: String
    ): SingleBillBean {
        // Both parts share the term, so the two schedules have the same length and zip drops no
        // period.
        val years = loanYearsRaw.toDouble()
        val comm = schedule(tab3Mode, commPrincipalRaw.toDouble(), commMonthInterestRateRaw.toDouble(), years)
        val fund = schedule(tab3Mode, providentPrincipalRaw.toDouble(), providentMonthInterestRateRaw.toDouble(), years)
        return SingleBillBean(ArrayList(comm.zip(fund) { a, b ->
            LoanResult(
                a.totalAmount() + b.totalAmount(),
                a.interestAmount() + b.interestAmount(),
                a.principalAmount() + b.principalAmount(),
                a.remainingAmount() + b.remainingAmount()
            )
        }))
    }

    private fun schedule(mode: String, principal: Double, yearlyRatePercent: Double, years: Double): ArrayList<LoanResult> {
        // Rounds to whole months: 20.5 years gives 246, while 0.04 years gives 0 and so an empty
        // schedule.
        val months = (years * 12).roundToInt()
        // A yearly rate of 4.9 percent becomes 4.9 / 100 / 12 ≈ 0.004083 per month.
        val rate = yearlyRatePercent / 100 / 12
        val results = ArrayList<LoanResult>(months)
        var remaining = principal
        if (mode == "等额本金") {
            // Example: 120 万元 over 240 months repays 0.5 each month; month 1's interest is 120 ×
            // 0.004083 ≈ 0.49, so the first payment is about 0.99.
            val principalPart = principal / months
            for (month in 1..months) {
                // Interest is charged on what was owed before this month's repayment.
                val interest = remaining * rate
                // The balance is recomputed from the principal instead of subtracted each month,
                // so the last month ends at exactly 0.
                remaining = principal * (months - month) / months
                results.add(LoanResult(principalPart + interest, interest, principalPart, remaining))
            }
        } else {
            val growth = (1 + rate).pow(months)
            // Uses the annuity formula P·r·(1+r)^n / ((1+r)^n − 1), which divides by zero at a
            // zero rate, so in that case the principal is split evenly. Example: 100 万元 at 0.5% a
            // month for 12 months gives growth ≈ 1.0617 and a payment ≈ 8.61.
            val payment = if (rate == 0.0) principal / months else principal * rate * growth / (growth - 1)
            for (month in 1..months) {
                val interest = remaining * rate
                // The last month is set to 0 rather than subtracted, so floating-point remainders
                // do not carry into the final balance.
                remaining = if (month == months) 0.0 else remaining - (payment - interest)
                // The principal part is the fixed payment minus this month's interest, so it grows
                // as the balance falls.
                results.add(LoanResult(payment, interest, payment - interest, remaining))
            }
        }
        return results
    }
}
