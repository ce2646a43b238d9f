package com.ss.berris.premium

/**
 * What the premium dialog reports when it closes.
 */
enum class PurchaseState {
    NONE, PURCHASE_CANCELLED, PURCHASE_FAILED, PURCHASED_SINGLE, PURCHASED_VIP, EARN_POINTS, LOGGED_IN
}
