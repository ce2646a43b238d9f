package com.ss.berris

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The drawer's settings button opens Android's settings for this app; there is no own screen.
 */
class SettingsFactory {
    fun createIntent(context: Context, activity: Activity, packageName: String): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
}
