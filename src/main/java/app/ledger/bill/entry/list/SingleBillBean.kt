package app.ledger.bill.entry.list

import java.io.Serializable
import java.math.BigDecimal

/**
 * Serializable form of one bill, holding the amount as a nullable BigDecimal rather than a string.
 */
class SingleBillBean : Serializable {
    var billType: Int? = null
    var billAmount: BigDecimal? = null
    var billName: String? = ""
    var billTypeName: String = ""
    var id: Long = 0
    var billDate: String? = ""
    var remarks: String? = ""
}
