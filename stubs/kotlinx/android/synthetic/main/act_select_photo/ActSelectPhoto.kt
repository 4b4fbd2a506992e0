// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates for act_select_photo.
package kotlinx.android.synthetic.main.act_select_photo

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.wifi.mrabbit.R

val Activity.rl: RelativeLayout get() = findViewById(R.id.rl)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.tv_sure: TextView get() = findViewById(R.id.tv_sure)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
