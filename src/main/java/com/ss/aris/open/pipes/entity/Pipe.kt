package com.ss.aris.open.pipes.entity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * One launchable app: executable is its package name, activityName the activity that starts it.
 * Two pipes of the same package are equal, so a pipe built from a removed package's name finds
 * the listed one.
 */
class Pipe(context: Context, val executable: String, val displayName: String, val activityName: String) {
    private val context = context.applicationContext

    val searchableName: String
        get() = displayName

    val defaultIconDrawable: Drawable
        get() = context.packageManager.getActivityIcon(ComponentName(executable, activityName))

    val iconDrawable: Drawable
        get() = defaultIconDrawable

    fun startExecution() {
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(executable, activityName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun equals(other: Any?): Boolean = other is Pipe && other.executable == executable

    override fun hashCode(): Int = executable.hashCode()
}
