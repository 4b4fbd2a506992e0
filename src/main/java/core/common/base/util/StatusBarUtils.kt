package core.common.base.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    /** Moves the top bar's content below the status bar. */
    fun fitTopBar(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun initStatusBar(activity: Activity) = ImmersionBar.with(activity).statusBarDarkFont(true).init()
}
