package com.ss.arison.a3is

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.BaseAppDrawerLauncher
import com.ss.arison.R

/**
 * The dock: the apps that the drawer's "add" puts there, one icon each, tapped to start.
 */
abstract class BaseDockLauncher : BaseAppDrawerLauncher() {

    private val dockApps = ArrayList<Pipe>()

    fun getDockView(): View? = findViewById(R.id.dock_view)

    /** Adds the app to the dock; false when it is there already. */
    override fun isPipeAddable(pipe: Pipe): Boolean {
        val dock = getDockView() as? ViewGroup ?: return false
        if (dockApps.contains(pipe)) return false
        dockApps.add(pipe)

        val size = (48 * resources.displayMetrics.density).toInt()
        dock.addView(ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            contentDescription = pipe.displayName
            setImageDrawable(pipe.iconDrawable)
            setOnClickListener { pipe.startExecution() }
        })
        return true
    }
}
