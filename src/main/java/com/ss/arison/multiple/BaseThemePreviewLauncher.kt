package com.ss.arison.multiple

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import app.config.RemoteConfigManager
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.R
import com.ss.berris.analytics.AdStatsTracker
import com.ss.common.Logger
import indi.shinado.piping.config.InternalConfigs
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe

/**
 * The launcher base: onCreate runs onInitCreate(), sets the launcher layout, then onSystemReady().
 * Back goes to onBackKeyPressed() first and closes the screen only when that returns false.
 */
abstract class BaseThemePreviewLauncher : AdvanceConsole() {

    val that: Activity
        get() = this

    val configurations by lazy { InternalConfigs(this) }

    val pipeManager by lazy { PipeManager(this) }

    private val remoteConfigManager by lazy { RemoteConfigManager() }

    private val adStatsTracker by lazy { AdStatsTracker(this) }

    /** Set once back has closed the screen, so late results can be dropped. */
    var isBackKeyPending = false
        private set

    /** Set once recreate() runs. */
    var isRecreating = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitCreate()
        setContentView(R.layout.activity_launcher)
        onSystemReady()
    }

    open fun onInitCreate() {
    }

    open fun onSystemReady() {
    }

    /** True when the back key was used up. */
    open fun onBackKeyPressed(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!onBackKeyPressed()) {
            isBackKeyPending = true
            super.onBackPressed()
        }
    }

    override fun recreate() {
        isRecreating = true
        super.recreate()
    }

    fun getRemoteConfig(): RemoteConfigManager = remoteConfigManager

    fun getAdsTracker(): AdStatsTracker = adStatsTracker

    /** Shows the keyboard for the focused view, if any; force skips the implicit-only flag. */
    fun showInputMethod(force: Boolean) {
        val focused = currentFocus ?: return
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(focused, if (force) 0 else InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard; force also hides one the user opened explicitly. */
    fun hideInputMethod(force: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, if (force) 0 else InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun logMessage(message: String) {
        Logger.d(javaClass.simpleName, message)
    }

    /** Whether the drawer's "add" put the pipe somewhere; nothing holds pipes here. */
    open fun isPipeAddable(pipe: Pipe): Boolean = false

    /**
     * The pipes by id; 2 is the installed apps.
     */
    class PipeManager(context: Context) {
        val applications = ApplicationPipe(context)

        fun getBasePipeById(id: Int): Any? = if (id == 2) applications else null
    }
}
