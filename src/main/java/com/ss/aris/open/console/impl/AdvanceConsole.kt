package com.ss.aris.open.console.impl

import android.app.Activity
import android.graphics.Typeface
import com.ss.aris.open.console.Console

/**
 * An activity that is a console; its typeface is the one plugin titles use.
 */
abstract class AdvanceConsole : Activity(), Console {
    val typeface: Typeface = Typeface.MONOSPACE
}
