/*
 * Serializable model of one month's bill summary: overall totals, neighbouring month labels and a
 * list of daily groups. Each daily group holds its own totals and its individual entries. Amounts
 * are strings that default to "0", not numbers.
 */
package app.ledger.bill.entry.list

import java.io.Serializable

class HomeBillBean : Serializable {
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    /**
     * Null, not empty, when no daily groups are set, so callers must null-check before iterating.
     */
    var dailyBillDetailList: List<DailyBill>? = null
    var lastMonth: String = ""
    var nextMonth: String = ""

    class DailyBill : Serializable {
        var incomeAmount: String = "0"
        var expenditureAmount: String = "0"
        var billDate: String = ""
        var weekFlag: String = ""
        /**
         * Also null rather than empty when the day has no entries set.
         */
        var userAccountBooks: List<DailyItem>? = null
        var id: Long = 0
        var userId: Int = 0
        /**
         * This field and the timestamps are read-only here, so no code can change them after
         * construction.
         */
        val appSource: String = ""
        val createTime: String = ""
        val updateTime: String = ""

        class DailyItem : Serializable {
            var id: Long = 0
            var userId: Int = 0
            val appSource: String = ""
            var billAmount: String = "0"
            var billDate: String = ""
            var billType: Int = 0
            var billName: String = ""
            var billTypeName: String = ""
            var dailyBillId: Long = 0
            val createTime: String = ""
            val updateTime: String = ""
            var remarks: String = ""
        }
    }
}
