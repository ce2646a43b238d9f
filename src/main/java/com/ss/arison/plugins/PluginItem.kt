package com.ss.arison.plugins

/**
 * One plugin of the catalogue: its id, the image it shows and whether it is free to use.
 */
class PluginItem(val id: Int, val imageRes: Int, val isFree: Boolean)
