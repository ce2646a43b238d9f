package com.ss.berris

import com.ss.berris.premium.PurchaseState

/**
 * The host's premium bridge: status reads and the premium dialog.
 */
interface IPremium {
    typealias PurchaseResult = PurchaseState
    typealias PremiumState = PurchaseState

    /** VIP owned. */
    fun isPremium(): Boolean

    /** Single or VIP owned. */
    fun isPremiumUnlocked(): Boolean

    fun showPremium(isFromWidget: Boolean, from: String, then: (PurchaseResult) -> Unit)

    fun requestPremium(isFromWidget: Boolean, from: String, then: (PremiumState) -> Unit)
}
