package com.ss.arison.a3is

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings

/**
 * Opens the system's home settings, where the user picks the default home app. start() opens
 * them directly; the activity (declared for other starters) does the same and closes.
 */
class SetHomeHintActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        start(this, true)
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, openCallback: Boolean) {
            context.startActivity(Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
