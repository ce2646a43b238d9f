/*
 * Runs the app-wide setup in AppInitializer as soon as the application is created.
 */
package com.hack.launcher.hud

import android.app.Application
import app.config.AppInitializer

class LauncherApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.init(this)
    }
}
