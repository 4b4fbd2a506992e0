package ledger.data.local.store.bill

import java.io.Serializable

/** One month ("yyyy-MM") of bills. */
class BillInfo : Serializable {
    var date: String = ""
    var bill: HomeBillBean? = null
}
