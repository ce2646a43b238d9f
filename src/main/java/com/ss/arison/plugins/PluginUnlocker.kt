package com.ss.arison.plugins

import android.content.Context
import com.ss.arison.R
import com.ss.berris.impl.PurchaseState

/**
 * Binds plugins to slots and tells whether a slot's plugin may be used.
 */
class PluginUnlocker(private val context: Context) {

    private val config = SlotConfig(context)

    /** Stores the plugin the slot shows; a bound plugin counts as unlocked. */
    fun bind(slot: Int, id: Int) {
        config.setSlotId(slot, id)
    }

    /**
     * The id of the slot's plugin when it may be used: bound before, free, or any purchase made.
     * -1 when the slot still shows its paid default plugin and nothing unlocked it.
     */
    fun tryUnlock(slot: Int): Int {
        val id = config.getSlotId(slot)
        if (id != -1) {
            return id
        }
        val defaultId = context.resources.getInteger(if (slot == 1) R.integer.slot1_default_id else R.integer.slot2_default_id)
        return if (PluginCatalog.find(defaultId)?.isFree == true || PurchaseState.isPurchased()) defaultId else -1
    }
}
