/*
 * Shows a short toast through the application context, with no activity needed.
 */
package ledger.common.util.toast

import android.widget.Toast
import com.ixsavia.tgdg.jyfv.App

object ToastUtil {
    fun show(message: String) = Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
}
