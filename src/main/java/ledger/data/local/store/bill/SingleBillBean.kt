package ledger.data.local.store.bill

import java.io.Serializable
import java.math.BigDecimal

/** An edited bill, handed back to the caller. */
class SingleBillBean : Serializable {
    var amount: BigDecimal? = null
    var date: String? = null
    var category: Int? = null
    var billType: Int = 0
    var remarks: String? = null
    var billId: Long = 0
}
