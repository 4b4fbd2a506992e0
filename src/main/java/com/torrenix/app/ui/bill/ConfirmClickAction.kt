/*
 * Handles the confirm button of the bill entry screen by either finishing a pending calculation or
 * writing the entered bill into the month-grouped list kept in BillStore under "billInfoList". The
 * button label picks the branch: "=" only runs the activity's calculate step, and any other label
 * saves. Saving reads the whole list, changes it using the activity's saveBill, isSameMonth and
 * its fields such as selectedDate, appendMode, billId and dailyBillId, then puts the whole list
 * back and closes the activity. In edit mode a changed date takes the bill out of its old day and
 * month totals before the target month is found or created, and the edited values go back to the
 * caller as a SingleBillBean.
 */
package com.torrenix.app.ui.bill

import android.widget.TextView
import com.torrenix.app.ui.widget.InputEditText
import com.umeng.analytics.MobclickAgent
import com.ys.wifi.mrabbit.R
import java.math.BigDecimal
import ledger.common.util.toast.ToastUtil
import ledger.data.local.store.bill.BillInfo
import ledger.data.local.store.bill.BillStore
import ledger.data.local.store.bill.HomeBillBean
import ledger.data.local.store.bill.SingleBillBean

/**
 * Implemented as a function type so it can be passed wherever a no-argument callback is expected;
 * it keeps no state of its own and reads every input from the activity's views on each call.
 */
class ConfirmClickAction(private val page: AppendBillActivity) : () -> Unit{
    override fun invoke() {
        // The "=" label marks input that calculate has not yet run on; this press only runs it and
        // relabels the button to "完成", so saving takes a second press.
        if (page.findViewById<TextView>(R.id.tv_finish).text=="="){
            page.calculate()
            page.findViewById<TextView>(R.id.tv_finish).text="完成"
        }else {
            // The event is logged on every save attempt, including ones the amount check below
            // rejects.
            MobclickAgent.onEvent(page, "appendBill")
            // Rejects zero written as "0", "0.0", "0.00" or "0." and any text containing a minus
            // sign; other spellings of zero, such as "0.000", pass this check.
            if (page.findViewById<TextView>(R.id.tv_amount).text == "0" || page.findViewById<TextView>(R.id.tv_amount).text == "0.0" || page.findViewById<TextView>(R.id.tv_amount).text == "0.00" || page.findViewById<TextView>(R.id.tv_amount).text == "0."||page.findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
                ToastUtil.show("输入金额必须大于0~")
            } else {
                // May be null when nothing has been stored yet; the list is changed in memory and
                // written back whole.
                var billInfoList: MutableList<BillInfo>? =
                    BillStore.store.get("billInfoList")
                // The month key is the first seven characters of selectedDate and is compared with
                // BillInfo.date; this throws if selectedDate is null or shorter than seven
                // characters.
                val date = page.selectedDate!!.substring(0, 7)
                //创建账单
                if (page.appendMode==1) {
                    var billNewBean: HomeBillBean? = null
                    if (billInfoList == null) {
                        billInfoList = ArrayList()
                    } else {
                        // Every entry whose date equals the key is passed to saveBill, so a
                        // duplicated month gets saveBill once per copy, and billNewBean ends up as
                        // the last match.
                        for (billInfoBean in billInfoList) {
                            if (billInfoBean.date == date) {
                                billNewBean = billInfoBean.bill
                                //对账单的处理
                                page.saveBill(billNewBean!!)
                            }
                        }
                    }
                    // With no matching month, a new BillInfo with an empty HomeBillBean is created
                    // and given to saveBill before it is placed in the list.
                    if (billNewBean == null) {
                        val billInfo = BillInfo()
                        billInfo.date = date
                        val bill = HomeBillBean()
                        page.saveBill(bill)
                        billInfo.bill = bill
                        if (billInfoList.size > 0) {
                            var index = 0
                            var insert = false
                            // The new month goes at the index of the first entry for which
                            // isSameMonth(date, entry.date) is true, otherwise at the end; if the
                            // third entry matches, index is 2 and the new month lands just before
                            // it.
                            for (billInfoBean in billInfoList) {
                                if (page.isSameMonth(date, billInfoBean.date)) {
                                    insert = true
                                    break
                                }
                                index++
                            }
                            //设置位置
                            if (insert) {
                                billInfoList.add(index, billInfo)
                            } else {
                                billInfoList.add(billInfo)
                            }
                        } else {
                            billInfoList.add(billInfo)
                        }
                    }
                    // The list is written back even when only an existing month was handed to
                    // saveBill, so whatever saveBill did to that HomeBillBean is stored.
                    BillStore.store.put("billInfoList", billInfoList)
                    page.finish()
                }else{
                    //修改模式逻辑
                    billInfoList?.let {
                        //这里采用遍历查找，然后匹配id的方式进行查找
                        val billInfoBillsListLocal:MutableList<BillInfo>? = BillStore.store.get("billInfoList")
                        billInfoBillsListLocal?.let{
                            /*
                                这里需要考虑是否更改了日期，如果更改了日期，需要先删除原数据，然后生成新数据
                                如果没有更改日期，需要更改原数据，需要考虑收支的因素
                             */
                            var dateChanged = false//日期是否发生了变化
                            // Once the bill is handled, found makes all three nested loops skip
                            // any later match; the outer loops keep iterating but guard on !found.
                            var found = false//是否已找到需要修改的账单
                            for (billPer in billInfoBillsListLocal){
                                //先判定月份
                                if (page.month.contains(billPer.date)&&!found){
                                    val bills=billPer.bill!!
                                    val everyBills=bills.dailyBills!!
                                    for (everyBill in everyBills){
                                        //目前这里的数据是已经确定在当前的日历中的，如果日期发生变化那么将从中移除，
                                        if (everyBill.id==page.dailyBillId&&!found){
                                            val items = everyBill.items!!
                                            for (billLocal in items){
                                                if (billLocal.id != page.billId||found){
                                                    continue
                                                }
                                                //这里的账单物品肯定在当前日期下，如果日期发生了变化则需要进行移除或者转移到其它位置，如果没有则进行原地保存
                                                //在这里查找到了需要更改的bill，就在这里做一次验证把，如果没有变化那么就可以原地更新，否则需要移除并且进行补充到bill的位置
                                                if (page.billDate.contains(page.selectedDate)){
                                                    //没有更改那就随便更改,要考虑收入还是支出的情况
                                                    val amountChange = BigDecimal(page.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()

                                                    // The old amount is swapped for the new one in both
                                                    // the day and month totals: a day expenditure of
                                                    // "100" with an old amount "30" and a new amount
                                                    // "45" becomes "115". Only type "收入" counts as
                                                    // income, and any other type adjusts expenditure.
                                                    if (billLocal.type=="收入"){
                                                        everyBill.income=BigDecimal(everyBill.income).subtract(BigDecimal(billLocal.amount)).add(BigDecimal(amountChange)).toString()
                                                        bills.income=BigDecimal(bills.income).subtract(BigDecimal(billLocal.amount)).add(BigDecimal(amountChange)).toString()
                                                    }else{
                                                        everyBill.expenditure=BigDecimal(everyBill.expenditure).subtract(BigDecimal(billLocal.amount)).add(BigDecimal(amountChange)).toString()
                                                        bills.expenditure= BigDecimal(bills.expenditure).subtract(BigDecimal(billLocal.amount)).add(BigDecimal(amountChange)).toString()
                                                    }

                                                    // The fields are overwritten only after the totals,
                                                    // because the totals need the old billLocal.amount.
                                                    val digit=BigDecimal(page.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                    billLocal.amount=digit
                                                    billLocal.date=page.selectedDate as String
                                                    billLocal.categoryId=page.category.toString()
                                                    billLocal.billType=page.billType
                                                    val etRemarks = page.findViewById<InputEditText>(R.id.et_remarks)
                                                    billLocal.remarks=etRemarks.text.toString()
                                                }else{
                                                    //变化了，那就移除
                                                    if (billLocal.type=="收入"){
                                                        // Removal subtracts only the old amount: a day
                                                        // income of "80" with a "20" item becomes "60", and
                                                        // the month total drops by the same amount.
                                                        everyBill.income=BigDecimal(everyBill.income).subtract(BigDecimal(billLocal.amount)).toString()
                                                        bills.income=BigDecimal(bills.income).subtract(BigDecimal(billLocal.amount)).toString()
                                                    }else{
                                                        everyBill.expenditure=BigDecimal(everyBill.expenditure).subtract(BigDecimal(billLocal.amount)).toString()
                                                        bills.expenditure= BigDecimal(bills.expenditure).subtract(BigDecimal(billLocal.amount)).toString()
                                                    }
                                                    // An emptied day is dropped as well; the breaks that
                                                    // follow make sure neither the items nor the
                                                    // everyBills iteration moves past these removals.
                                                    items.remove(billLocal)
                                                    if (items.size==0){
                                                        everyBills.remove(everyBill)
                                                    }
                                                    dateChanged=true
                                                }
                                                found=true
                                                break
                                            }
                                            // After a removal, everyBills may have just shrunk, so
                                            // the daily-bill loop stops here as well.
                                            if (dateChanged){
                                                found=true
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            //日期变化后确保新的月份存在
                            if (dateChanged){
                                // The target month is found by the same seven-character key, and
                                // saveBill receives it; where the moved bill lands inside that
                                // month is left to saveBill.
                                var newTempMonth:HomeBillBean?=null
                                for (billInfoBeanLocal in billInfoBillsListLocal){
                                    if (billInfoBeanLocal.date==date){
                                        newTempMonth=billInfoBeanLocal.bill
                                        page.saveBill(newTempMonth!!)
                                    }
                                }
                                // The target month is created and positioned by the same
                                // isSameMonth rule used when adding a bill.
                                if (newTempMonth==null){
                                    val billInfo = BillInfo()
                                    billInfo.date = date
                                    val bill = HomeBillBean()
                                    page.saveBill(bill)
                                    billInfo.bill = bill
                                    if (billInfoBillsListLocal.size > 0) {
                                        var index = 0
                                        var insert = false
                                        for (billInfoBean in billInfoBillsListLocal) {
                                            if (page.isSameMonth(date, billInfoBean.date)) {
                                                insert = true
                                                break
                                            }
                                            index++
                                        }
                                        //设置位置
                                        if (insert) {
                                            billInfoBillsListLocal.add(index, billInfo)
                                        } else {
                                            billInfoBillsListLocal.add(billInfo)
                                        }
                                    } else {
                                        billInfoBillsListLocal.add(billInfo)
                                    }
                                }
                            }
                            // Removes at most one month, the first one whose non-null dailyBills
                            // is empty, and stops right away because it is removing from the list
                            // it iterates; months with null dailyBills are kept, and a BillInfo
                            // without a bill makes the !! throw.
                            for (infoBean in billInfoBillsListLocal){
                                if (infoBean.bill!!.dailyBills==null){
                                    continue
                                }
                                //每个月都需要删除判定
                                if (infoBean.bill!!.dailyBills!!.size==0){
                                    billInfoBillsListLocal.remove(infoBean)
                                    break
                                }
                            }
                            // The list is stored even if no bill matched billId, in which case it
                            // is written back unchanged.
                            BillStore.store.put("billInfoList",billInfoBillsListLocal)

                            // Built from the current view values rather than from billLocal, so
                            // the caller gets the edited input whether or not the date moved.
                            val singleBillBean = SingleBillBean()
                            singleBillBean.amount = BigDecimal(page.findViewById<TextView>(R.id.tv_amount).text.toString())
                            singleBillBean.date = page.selectedDate
                            singleBillBean.category = page.category
                            singleBillBean.billType = page.billType
                            val etRemarks = page.findViewById<InputEditText>(R.id.et_remarks)
                            singleBillBean.remarks = etRemarks.text.toString()
                            singleBillBean.billId = page.billId

                            ToastUtil.show("修改成功")
                            page.intent.putExtra("singleBillBean", singleBillBean)
                            // Result code 100 is returned with the activity's own intent, which
                            // now carries the "singleBillBean" extra.
                            page.setResult(100, page.intent)
                            page.finish()
                        }
                    }
                }
            }
        }
    }
}
