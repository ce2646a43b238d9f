package com.ss.arison.plugins

import com.ss.arison.R

/**
 * The plugins a slot can show. Ids 1 and 2 are free, 3 and 4 paid.
 */
object PluginCatalog {

    val plugins: List<PluginItem> = listOf(
        PluginItem(1, R.drawable.plugin_1, true),
        PluginItem(2, R.drawable.plugin_2, true),
        PluginItem(3, R.drawable.plugin_3, false),
        PluginItem(4, R.drawable.plugin_4, false)
    )

    fun find(id: Int): PluginItem? = plugins.firstOrNull { it.id == id }

    /**
     * The image of the plugin with this id, or 0 (no image) for an id the catalogue does not hold.
     */
    fun getImageRes(id: Int): Int = find(id)?.imageRes ?: 0
}
