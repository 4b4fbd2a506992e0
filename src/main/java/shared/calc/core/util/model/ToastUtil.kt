/*
 * Checks whether text parses as a Kotlin Double; anything else gives false.
 */
package shared.calc.core.util.model

object ToastUtil {
    fun isValidNumber(text: String): Boolean = text.toDoubleOrNull() != null
}
