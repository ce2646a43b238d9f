package com.ss.berris.events

/** Posted when the stored premium state changes: single (true, false), VIP (true, true). */
class PremiumChangedEvent(val isPremiumUnlocked: Boolean, val isPremium: Boolean)
