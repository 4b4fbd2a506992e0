package app.base.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout

/**
 * A dialog of getLayoutId's layout, between the header and footer views when there are any; the screen
 * behind is dimmed by getDimAmount.
 */
abstract class BaseDialog(activity: Activity) : Dialog(activity) {
    abstract fun getLayoutId(): Int

    protected abstract fun initView()

    abstract fun getDimAmount(): Float

    abstract fun getHeaderView(): View?

    abstract fun getFooterView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        getHeaderView()?.let { content.addView(it) }
        layoutInflater.inflate(getLayoutId(), content)
        getFooterView()?.let { content.addView(it) }
        setContentView(content)
        window?.setDimAmount(getDimAmount())
        initView()
    }
}
