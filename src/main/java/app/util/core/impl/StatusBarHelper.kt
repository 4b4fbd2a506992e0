package app.util.core.impl

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {
    /** Moves the top bar's content below the status bar. */
    fun setup(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    fun init(activity: Activity) = ImmersionBar.with(activity).statusBarDarkFont(true).init()
}
