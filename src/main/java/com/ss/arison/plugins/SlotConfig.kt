package com.ss.arison.plugins

import android.content.Context

/**
 * Which plugin each slot shows, kept in SharedPreferences. PluginUnlocker.bind writes it.
 */
class SlotConfig(context: Context) {

    private val prefs = context.getSharedPreferences("plugin_slots", Context.MODE_PRIVATE)

    /** The plugin id stored for the slot, or -1 while none is stored. */
    fun getSlotId(slot: Int): Int = prefs.getInt("slot_$slot", -1)

    fun setSlotId(slot: Int, id: Int) {
        prefs.edit().putInt("slot_$slot", id).apply()
    }
}
