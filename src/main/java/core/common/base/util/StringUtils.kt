/*
 * Treats null the same as the empty string.
 */
package core.common.base.util

object StringUtils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}
