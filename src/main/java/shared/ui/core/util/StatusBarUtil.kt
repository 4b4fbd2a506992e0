package shared.ui.core.util

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /** Moves the view's content below the status bar. */
    fun setTopPadding(context: Context, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(context), view.paddingRight, view.paddingBottom)
    }

    /** A transparent status bar, with dark icons on a light page. */
    fun setTransparent(activity: Activity, isLightColor: Boolean) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(isLightColor).init()
    }
}
