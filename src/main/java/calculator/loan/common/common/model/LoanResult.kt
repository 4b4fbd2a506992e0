package calculator.loan.common.common.model

import java.io.Serializable

/**
 * One period of a loan schedule, in 万元: the payment, its interest and principal, and what remains owed.
 */
class LoanResult(
    private val total: Double,
    private val interest: Double,
    private val principal: Double,
    private val remaining: Double
) : Serializable {
    fun totalAmount() = total
    fun interestAmount() = interest
    fun principalAmount() = principal
    fun remainingAmount() = remaining
}
