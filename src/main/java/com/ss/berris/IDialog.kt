package com.ss.berris

import android.app.Dialog

/**
 * The host hands out a fresh dialog in its own style.
 */
interface IDialog {
    val dialog: Dialog

    fun createDialog(): Dialog
}
