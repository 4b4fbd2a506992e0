package ledger.data.local.store.bill

import java.io.Serializable

/** A month's bills by day, with the month's totals. Amounts are decimal strings. */
class HomeBillBean : Serializable {
    var income: String = "0"
    var expenditure: String = "0"
    var dailyBills: MutableList<DailyBill>? = null

    /** One day ("yyyy-MM-dd") of bills, with the day's totals. */
    class DailyBill : Serializable {
        var id: Long = 0
        var date: String = ""
        var income: String = "0"
        var expenditure: String = "0"
        var items: MutableList<Item>? = null

        /** One bill; type is its text, "收入" or "支出". */
        class Item : Serializable {
            var id: Long = 0
            var type: String = ""
            var amount: String = "0"
            var date: String = ""
            var categoryId: String = ""
            var billType: Int = 0
            var remarks: String = ""
        }
    }
}
