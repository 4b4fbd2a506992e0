package codec.common.common

import android.util.Base64

object UNEed {
    /** The account server sends its data as Base64 of UTF-8 text. */
    fun decode(data: String) = String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
}
