/*
 * Singleton no-argument callback whose invoke deliberately does nothing.
 */
package com.ixsavia.tgdg.jyfv.rfsds

object MortgageNoopAction3 : () -> Unit {
    override fun invoke() {}
}
