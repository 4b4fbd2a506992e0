package com.tgfgs.fdht.hgj

/**
 * A repository call's result: its data, or the error that stopped it. Not sealed, so a `when` over
 * it may handle Success alone, as URLI does.
 */
abstract class URGL<out T> {
    class Success<out T>(val data: T) : URGL<T>()
    class Error(val exception: Exception) : URGL<Nothing>()
}
