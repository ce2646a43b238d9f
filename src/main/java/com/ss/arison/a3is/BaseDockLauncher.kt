package com.ss.arison.a3is

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.BaseAppDrawerLauncher
import com.ss.arison.R
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import org.greenrobot.eventbus.Subscribe

/**
 * The dock: the apps that the drawer's "add" puts there, one icon each, tapped to start. They are
 * stored as "package/activity" lines in the order they were added, and rebuilt at start.
 */
abstract class BaseDockLauncher : BaseAppDrawerLauncher() {

    private val dockApps = ArrayList<Pipe>()

    private val dockPrefs by lazy { getSharedPreferences("dock", MODE_PRIVATE) }

    fun getDockView(): View? = findViewById(R.id.dock_view)

    /**
     * Rebuilds the dock from the stored apps that are still installed. A hidden drawer has no
     * handle to open it by (after Back, or the first add), so it is shown collapsed again.
     */
    override fun onSystemReady() {
        super.onSystemReady()
        for (entry in dockPrefs.getString("apps", "")!!.lines().filter { it.isNotEmpty() }) {
            val (packageName, activityName) = entry.split("/")
            pipeManager.applications.query(packageName).find { it.activityName == activityName }?.let { addToDock(it) }
        }
        saveDock()

        val panel = findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanel) ?: return
        panel.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(view: View, slideOffset: Float) {}

            override fun onPanelStateChanged(view: View, previousState: PanelState, newState: PanelState) {
                if (newState == PanelState.HIDDEN) panel.post { panel.panelState = PanelState.COLLAPSED }
            }
        })
    }

    /** Adds the app to the dock; false when it is there already. */
    override fun isPipeAddable(pipe: Pipe): Boolean {
        if (getDockView() !is ViewGroup || dockApps.contains(pipe)) return false
        addToDock(pipe)
        saveDock()
        return true
    }

    /** A removed package leaves the dock. */
    @Subscribe
    fun onDockAppRemoved(event: AppInstallChangeEvent) {
        val index = dockApps.indexOf(event.app)
        if (event.flag == 2 || index == -1) return
        dockApps.removeAt(index)
        (getDockView() as ViewGroup).removeViewAt(index)
        saveDock()
    }

    private fun addToDock(pipe: Pipe) {
        dockApps.add(pipe)
        val size = (48 * resources.displayMetrics.density).toInt()
        (getDockView() as ViewGroup).addView(ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            contentDescription = pipe.displayName
            setImageDrawable(pipe.iconDrawable)
            setOnClickListener { pipe.startExecution() }
        })
    }

    private fun saveDock() {
        dockPrefs.edit().putString("apps", dockApps.joinToString("\n") { "${it.executable}/${it.activityName}" }).apply()
    }
}
