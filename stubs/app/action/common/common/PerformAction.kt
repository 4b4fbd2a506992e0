// Stand-in for the ad layer of the Wi-Fi list: shows no ad and runs the given block at once.
package app.action.common.common

import android.app.Activity

fun performAction(activity: Activity, block: () -> Unit) = block()
