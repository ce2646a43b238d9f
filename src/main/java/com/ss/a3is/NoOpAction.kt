/*
 * A shared zero-argument action that does nothing when invoked.
 */
package com.ss.a3is

object NoOpAction : ()->Unit {
    override fun invoke() {
    }
}
