package com.ss.arison.plugins

/**
 * Posted after a slot was bound to its plugin.
 */
class SlotChangedEvent(val slot: Int)
