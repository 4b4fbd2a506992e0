/*
 * Confirmation dialog for deleting a bill. The delete button calls the registered listener and
 * then dismisses, cancel only dismisses, and a banner is loaded into its container while the view
 * is set up.
 */
package app.ledger.bill.entry.list

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.ys.wifi.mrabbit.R

import app.ads.banner.loader.loadBanner
import app.base.ui.dialog.BaseDialog

class DeleteBillDialog(private val activity: Activity) : BaseDialog(activity) {
    /**
     * Stays null until setOnDeleteClickListener is called; tapping delete with no listener just
     * closes the dialog.
     */
    private var deleteListener: OnDeleteClickListener? = null
    override fun getLayoutId(): Int {
        return R.layout.jz_dialog_delete_bill
    }

    public override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The listener runs before dismiss, so it still sees the dialog open.
            deleteListener?.delete()
            dismiss()
        }
        loadBanner(activity, findViewById<FrameLayout>(R.id.fl_debill_container), 1)
    }

    /**
     * Replaces any earlier listener, so only the last one registered is called.
     */
    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        deleteListener = listener
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getHeaderView(): Nothing? {
        return null
    }

    override fun getFooterView(): Nothing? {
        return null
    }

    interface OnDeleteClickListener {
        fun delete()
    }
}
