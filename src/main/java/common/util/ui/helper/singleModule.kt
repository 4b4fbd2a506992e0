package common.util.ui.helper

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object singleModule {
    /** The top bar goes back, and sits below the status bar. */
    fun bindBack(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
        view.setOnClickListener { activity.onBackPressed() }
    }

    fun setStatusBar(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
