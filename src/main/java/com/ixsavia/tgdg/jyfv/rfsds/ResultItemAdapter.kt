/*
 * Binds each LoanResult to one row of a repayment list, showing its period number and four amounts
 * as two-decimal strings.
 */
package com.ixsavia.tgdg.jyfv.rfsds

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import calculator.loan.common.common.model.LoanResult

class ResultItemAdapter :
    BaseQuickAdapter<LoanResult, BaseViewHolder>(R.layout.standard_result_layout) {

    override fun convert(holder: BaseViewHolder, item: LoanResult) {
        // The period label is one-based, so adapterPosition 0 shows period 1.
        holder.setText(R.id.term, "第${holder.adapterPosition+1}期")
        // Each amount is multiplied by 10000 before formatting, so 1.5 shows as 15000.00.
        holder.setText(R.id.totalAmount, String.format("%.2f", item.totalAmount() * 10000))
        holder.setText(R.id.interestAmount, String.format("%.2f", item.interestAmount() * 10000))
        holder.setText(R.id.principalAmount,String.format("%.2f", item.principalAmount() * 10000))
        holder.setText(R.id.remainingAmount,String.format("%.2f", item.remainingAmount() * 10000))
    }
}
