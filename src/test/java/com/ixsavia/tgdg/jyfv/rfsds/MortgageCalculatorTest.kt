/*
 * Checks MortgageCalculator's schedules with plain JUnit, for the equal-payment (等额本息) and
 * equal-principal (等额本金) methods. Each schedule must have one row per month and end at zero
 * remaining.
 */
package com.ixsavia.tgdg.jyfv.rfsds

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MortgageCalculatorTest {

    @Test
    fun equalPaymentKeepsThePaymentAndPaysOffThePrincipal() {
        val rows = MortgageCalculator.loanPreview("等额本息", "4.9", "30", "100").loanResults
        assertEquals(360, rows.size)
        // Amounts are in units of 10,000. 100 at 4.9% over 360 months gives the annuity
        // 100·r(1+r)^360/((1+r)^360−1) with r = 0.049/12, about 0.530727 each month.
        rows.forEach { assertEquals(0.530727, it.totalAmount(), 1e-6) }
        assertEquals(100.0, rows.sumOf { it.principalAmount() }, 1e-6)
        assertEquals(0.0, rows.last().remainingAmount(), 0.0)
    }

    @Test
    fun equalPrincipalPaysFallingAmounts() {
        val rows = MortgageCalculator.providentFundLoan("等额本金", "3.25", "10", "60").loanResults
        assertEquals(120, rows.size)
        // 60 over 120 months repays 0.5 each month. The first month adds interest on the full 60,
        // 60 × 0.0325 / 12 = 0.1625, for 0.6625 in total.
        assertEquals(0.5 + 60 * 0.0325 / 12, rows[0].totalAmount(), 1e-9)
        assertTrue(rows.zipWithNext().all { (a, b) -> b.totalAmount() < a.totalAmount() && a.principalAmount() == 0.5 })
        assertEquals(0.0, rows.last().remainingAmount(), 0.0)
    }

    @Test
    fun combinedLoanSumsBothPartsPerPeriod() {
        val comm = MortgageCalculator.loanPreview("等额本金", "4.9", "20", "80").loanResults
        val fund = MortgageCalculator.providentFundLoan("等额本金", "3.25", "20", "40").loanResults
        val both = MortgageCalculator.commercialLoan("等额本金", "4.9", "3.25", "20", "80", "40").loanResults
        assertEquals(240, both.size)
        both.forEachIndexed { i, row ->
            assertEquals(comm[i].totalAmount() + fund[i].totalAmount(), row.totalAmount(), 1e-12)
            assertEquals(comm[i].remainingAmount() + fund[i].remainingAmount(), row.remainingAmount(), 1e-12)
        }
    }
}
