package com.ss.berris.store

import android.app.Activity
import android.os.Bundle
import app.config.RemoteConfigManager
import app.config.RemoteConfigManager.Companion as RemoteConfigs
import billing.EarnPointUnlockDialog
import com.ss.berris.impl.UserPrefs
import indi.shinado.piping.bridge.IConfigBridge

/**
 * Shows the earn-points dialog for the tag it was opened with, and ends when the dialog closes.
 * A fully watched video adds remote config's earn_point to the stored earned points.
 */
class StoreActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = intent.getStringExtra(StoreLauncher.EXTRA_TAG) ?: ""
        EarnPointUnlockDialog(this, tag).withCallback { status ->
            if (status == IConfigBridge.Status.APPLIED) {
                UserPrefs(this).addEarnedPoints(RemoteConfigManager().getInt(RemoteConfigs.getKeyEarnPoint()))
            }
        }.setOnDismissListener { finish() }
    }
}
