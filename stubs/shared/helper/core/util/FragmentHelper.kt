// Stand-in for the ad layer's interstitial helper: shows no ad and runs the given block at once.
package shared.helper.core.util

import android.app.Activity
import android.widget.FrameLayout

object FragmentHelper {
    fun setCallback(activity: Activity, block: () -> Unit) = block()

    fun showCallback(activity: Activity, block: () -> Unit) = block()

    fun showFragment(activity: Activity, container: FrameLayout) {}
}
