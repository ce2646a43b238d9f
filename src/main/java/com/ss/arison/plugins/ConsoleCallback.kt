/*
 * Lets a plugin view tell its host which plugin a slot picked.
 */
package com.ss.arison.plugins

interface ConsoleCallback {
    fun onPluginSelected(slot: Int, id: Int)
}
