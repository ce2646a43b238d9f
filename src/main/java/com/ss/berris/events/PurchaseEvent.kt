package com.ss.berris.events

/** Posted on EventBus when a purchase with a valid order id has come in. */
class PurchaseEvent(val isSucceed: Boolean, val isRestored: Boolean = false)
