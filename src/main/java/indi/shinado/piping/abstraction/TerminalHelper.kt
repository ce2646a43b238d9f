package indi.shinado.piping.abstraction

import android.app.Activity
import android.content.Intent

object TerminalHelper {

    /**
     * Opens a screen that has no intent of its own here (the drawer's themes button, type 2):
     * the theme screens are the launchers that answer "com.ss.aris.start", this one among them.
     */
    @JvmStatic
    fun go(activity: Activity, type: Int, flags: Int) {
        go(activity, null, type, Intent("com.ss.aris.start"), flags)
    }

    /**
     * Starts the given intent with the given flags added.
     */
    @JvmStatic
    fun go(activity: Activity, value: Any?, type: Int, intent: Intent, flags: Int) {
        activity.startActivity(intent.addFlags(flags))
    }
}
