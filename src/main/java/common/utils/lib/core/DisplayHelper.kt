package common.utils.lib.core

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object DisplayHelper {
    /** Moves the page's content below the status bar. */
    fun setupLayout(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)
}
