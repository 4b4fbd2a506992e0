// Stand-in for the ad layer of the speed test: shows no ad and runs the given block at once.
package app.ad.core.kit

import android.app.Activity
import android.widget.FrameLayout

object AdManager {
    fun showInterstitial(activity: Activity, block: () -> Unit) = block()

    fun showFullScreen(activity: Activity, block: () -> Unit) = block()

    fun showBanner(activity: Activity, container: FrameLayout) {}
}
