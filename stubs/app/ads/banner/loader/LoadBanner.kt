// Stand-in for the ad layer's banner loader: shows no ad.
package app.ads.banner.loader

import android.app.Activity
import android.widget.FrameLayout

fun loadBanner(activity: Activity, container: FrameLayout, type: Int) {}
