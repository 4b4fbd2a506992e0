/*
 * One row of the bill list, built either as a date header with its checked flag or as a single
 * bill entry.
 */
package app.ledger.bill.entry.list

import app.common.ui.list.adapter.entity.MultiItem

//账单列表每一项的数据
class BillListItem : MultiItem {
    //日期
    var dailyBill: HomeBillBean.DailyBill? = null

    //单条账单数据
    var userAccountBook: HomeBillBean.DailyBill.DailyItem? = null
    override var isChecked: Boolean = false

    /**
     * Header row: userAccountBook stays null.
     */
    constructor(checked: Boolean, dailyBillDetail: HomeBillBean.DailyBill) {
        this.isChecked = checked
        dailyBill = dailyBillDetail
    }

    /**
     * Entry row: dailyBill stays null and isChecked keeps false.
     */
    constructor(userAccountBook: HomeBillBean.DailyBill.DailyItem){
        this.userAccountBook = userAccountBook
    }
}
