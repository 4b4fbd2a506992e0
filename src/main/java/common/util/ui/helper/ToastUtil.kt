/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package common.util.ui.helper

import android.widget.Toast
import com.ixsavia.tgdg.jyfv.App

object ToastUtil {
    fun showToast(message: String) = Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
}
