/*
 * Flattens the stored months into rows. Each row keeps its month and day id, so the edit screen
 * can find the bill again. The list is rebuilt in every onResume, which also brings in bills added
 * or edited in AppendBillActivity. A tap opens that activity with appendMode 2 and the row's data;
 * 记一笔 opens it with appendMode 1.
 */
package com.ixsavia.tgdg.jyfv.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrenix.app.ui.bill.AppendBillActivity
import com.ys.wifi.mrabbit.R
import ledger.data.local.store.bill.BillInfo
import ledger.data.local.store.bill.BillStore
import ledger.data.local.store.bill.HomeBillBean
import org.jetbrains.anko.startActivity

/** A stored bill with the month and day it is filed under. */
class BillRow(val month: String, val dailyBillId: Long, val bill: HomeBillBean.DailyBill.Item)

/**
 * The bill tab: the stored bills, newest first; 记一笔 adds one, a tap edits one. Reloads on return.
 */
class TabTwoFragment : Fragment() {
    /**
     * Kept as a field so both onViewCreated and onResume work on the same adapter.
     */
    private val adapter = object : BaseQuickAdapter<BillRow, BaseViewHolder>(R.layout.item_bill) {
        override fun convert(holder: BaseViewHolder, item: BillRow) {
            val bill = item.bill
            // categoryId is text that indexes the bill_categories array; a non-numeric or
            // out-of-range id gives an empty category name.
            val category = resources.getStringArray(R.array.bill_categories).getOrNull(bill.categoryId.toIntOrNull() ?: -1)
            holder.setText(R.id.tv_bill_info, "${bill.date}  ${bill.type}  ${category.orEmpty()}  ${bill.remarks}")
            // billType 1 gets a plus sign and any other value a minus.
            holder.setText(R.id.tv_bill_amount, (if (bill.billType == 1) "+" else "-") + bill.amount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tab_two, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TabTwoFragment.adapter
        }
        // Shown whenever setList leaves the adapter without rows.
        adapter.setEmptyView(R.layout.common_empty_view)
        adapter.setOnItemClickListener { _, _, position ->
            val row = adapter.data[position]
            requireActivity().startActivity<AppendBillActivity>(
                "appendMode" to 2, "bill" to row.bill, "dailyBillId" to row.dailyBillId, "month" to row.month
            )
        }
        view.findViewById<TextView>(R.id.tv_append).setOnClickListener {
            requireActivity().startActivity<AppendBillActivity>("appendMode" to 1)
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing key, a month without a bill, or a day without items each add no rows.
        val months = BillStore.store.get<List<BillInfo>>("billInfoList").orEmpty()
        // Sorts by bill.date's natural order, descending; the sort is stable, so rows with equal
        // dates keep their stored order.
        adapter.setList(months.flatMap { month ->
            month.bill?.dailyBills.orEmpty().flatMap { day -> day.items.orEmpty().map { BillRow(month.date, day.id, it) } }
        }.sortedByDescending { it.bill.date })
    }
}
