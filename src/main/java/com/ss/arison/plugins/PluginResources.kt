package com.ss.arison.plugins

/**
 * Icons of plugins by id, as the catalogue holds them.
 */
object PluginResources {

    fun getIcon(id: Int): Int = PluginCatalog.getImageRes(id)
}
