// Stand-in for Anko's intent helpers and textColor (org.jetbrains.anko), which no registry serves.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import java.io.Serializable

fun <T> createIntent(context: Context, clazz: Class<T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, clazz)
    // Casts every value to Serializable, where Anko puts Parcelable and Bundle values by type.
    params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
    return intent
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(createIntent(this, T::class.java, params), requestCode)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
