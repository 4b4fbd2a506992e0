/*
 * request keeps the permission names. ㆂㅴㆂㅯㅯㅯㆂㅹㅹㅹ registers a launcher, launches it, and when the
 * answer comes it unregisters the launcher before calling back.
 */
package common.request.lib.core

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks the system for permissions and hands on its answer.
 */
class PermissionRequester(private val activity: FragmentActivity) {

    class Result(val granted: Boolean, val shouldShowRationale: Boolean)

    fun request(vararg permissions: String) = Request(permissions)

    inner class Request(private val permissions: Array<out String>) {
        /** Delivers the system's answer: granted when every permission is. */
        fun ㆂㅴㆂㅯㅯㅯㆂㅹㅹㅹ(callback: (Result) -> Unit) {
            var launcher: ActivityResultLauncher<Array<String>>? = null
            // Registering on activityResultRegistry without a LifecycleOwner lets this run at any
            // time, but the launcher must then be unregistered by hand, as the callback does.
            launcher = activity.activityResultRegistry.register(
                "permission_request", ActivityResultContracts.RequestMultiplePermissions()
            ) { answers ->
                launcher?.unregister()
                // An empty answer counts as not granted, even though all would be true of it.
                callback(Result(
                    answers.isNotEmpty() && answers.values.all { it },
                    permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                ))
            }
            launcher.launch(arrayOf(*permissions))
        }
    }
}
