package com.ss.berris.store

import android.app.Activity
import android.os.Bundle
import billing.EarnPointUnlockDialog

/** Shows the earn-points dialog for the tag it was opened with, and ends when the dialog closes. */
class StoreActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = intent.getStringExtra(StoreLauncher.EXTRA_TAG) ?: ""
        EarnPointUnlockDialog(this, tag).setOnDismissListener { finish() }
    }
}
