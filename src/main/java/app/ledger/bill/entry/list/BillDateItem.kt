/*
 * Serializable holder pairing a date string with an optional monthly bill summary.
 */
package app.ledger.bill.entry.list

import java.io.Serializable

class BillDateItem : Serializable {
    var date: String = ""
    var homeBillBean: HomeBillBean? = null
}
