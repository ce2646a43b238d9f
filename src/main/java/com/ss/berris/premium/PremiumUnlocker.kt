package com.ss.berris.premium

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.ss.arison.a3is.SetHomeHintActivity

/**
 * Whether this app is the default home, and the way to ask for it.
 */
class PremiumUnlocker(private val context: Context) {

    /** 1 when this app is the default home, else 0. */
    fun getHomeSettingValue(): Int {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val info = context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        return if (info?.activityInfo?.packageName == context.packageName) 1 else 0
    }

    /** 1 while this app is not the default home (the set-home hint helps), else 0. */
    fun getDefaultHomeState(): Int = 1 - getHomeSettingValue()

    /** Opens the system's home settings, where the user picks the default home. */
    fun requestDefaultHome() {
        SetHomeHintActivity.start(context, true)
    }
}
