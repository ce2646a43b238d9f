package com.ss.berris.store

import android.content.Context
import android.content.Intent

class StoreLauncher {
    companion object {
        const val EXTRA_TAG = "tag"

        /** Opens the store (StoreActivity) for the given tag, the analytics source of the visit. */
        fun launch(context: Context, tag: String) {
            context.startActivity(Intent(context, StoreActivity::class.java).putExtra(EXTRA_TAG, tag))
        }
    }
}
