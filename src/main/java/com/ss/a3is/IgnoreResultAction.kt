/*
 * A premium-result callback that ignores whatever state it is given.
 */
package com.ss.a3is

import com.ss.berris.IPremium

object IgnoreResultAction : (IPremium.PremiumState)->Unit {
    override fun invoke(state: IPremium.PremiumState) {
    }
}
