package app.util.core.kit

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtil {
    /** Moves the top bar's content below the status bar. */
    fun setTopPadding(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)
}
