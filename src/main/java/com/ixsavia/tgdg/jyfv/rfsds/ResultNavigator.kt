/*
 * Opens the mortgage result screen and fills it. show puts the computed SingleBillBean into the
 * intent under "mortgage". MortgageResultActivity reads it back under the same key and hands its
 * loanResults to a ResultItemAdapter shown as a vertical list.
 */
package com.ixsavia.tgdg.jyfv.rfsds

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import shared.calc.core.util.model.SingleBillBean

object ResultNavigator {
    fun show(activity: Activity, bean: SingleBillBean) {
        activity.startActivity(Intent(activity, MortgageResultActivity::class.java).putExtra("mortgage", bean))
    }
}

/**
 * Lists every period of the computed loan.
 */
class MortgageResultActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_mortgage_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The cast needs the "mortgage" extra, so this screen is meant to be opened through
        // ResultNavigator.show.
        val bean = intent.getSerializableExtra("mortgage") as SingleBillBean
        val adapter = ResultItemAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@MortgageResultActivity)
            this.adapter = adapter
        }
        adapter.setNewData(bean.loanResults)
    }
}
