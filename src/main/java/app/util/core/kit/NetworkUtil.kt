/*
 * Reports whether the active network is connected.
 */
package app.util.core.kit

import android.content.Context
import android.net.ConnectivityManager
import com.ixsavia.tgdg.jyfv.App

object NetworkUtil {
    fun isNetworkConnected(): Boolean {
        val manager = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Having no active network gives null here, and == true turns that into false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
