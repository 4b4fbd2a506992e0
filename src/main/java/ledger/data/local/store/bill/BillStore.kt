package ledger.data.local.store.bill

import com.ixsavia.tgdg.jyfv.App
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Serializable values kept as files in the app's files, so that a restart reads them back.
 */
class BillStore(private val dir: File) {

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? {
        val file = File(dir, key)
        return if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as T } else null
    }

    fun put(key: String, value: Any) {
        dir.mkdirs()
        ObjectOutputStream(File(dir, key).outputStream()).use { it.writeObject(value) }
    }

    companion object {
        val store get() = BillStore(File(App.context.filesDir, "bill_store"))
    }
}
