@file:Suppress("DEPRECATION")

package com.ss.berris.ui

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog

class DialogFactory {
    companion object {
        /** Shows a progress dialog that the user cannot cancel; the caller dismisses it. */
        fun showProgress(activity: Activity, title: String, message: String): Dialog =
            ProgressDialog.show(activity, title, message, true)
    }
}
