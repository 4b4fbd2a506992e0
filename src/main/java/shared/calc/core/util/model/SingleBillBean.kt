package shared.calc.core.util.model

import calculator.loan.common.common.model.LoanResult
import java.io.Serializable

/**
 * A computed loan: one LoanResult per period.
 */
class SingleBillBean(val loanResults: ArrayList<LoanResult>) : Serializable
