package com.ss.arison.plugins

/**
 * Asks the plugin view that holds this slot to unlock itself.
 */
class PluginUnlockedEvent(val slot: Int)
