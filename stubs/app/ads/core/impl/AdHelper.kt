// Stand-in for the ad layer of the password book: shows no ad and runs the given block at once.
package app.ads.core.impl

import android.app.Activity
import android.widget.FrameLayout

object AdHelper {
    fun showAd(activity: Activity, block: () -> Unit) = block()

    fun loadBanner(activity: Activity, container: FrameLayout) {}
}
