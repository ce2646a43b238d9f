package com.ss.arison.plugins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ss.aris.open.console.Console

/**
 * A plugin view that shows its plugin's image. The launcher sets slot and plugin before
 * createView().
 */
class SlotPluginView(context: Context, console: Console, parent: ViewGroup?) : BasePluginView(context, console, parent) {

    override val title: String
        get() = "Plugin ${plugin.id}"

    override fun createContent(parent: ViewGroup): View {
        return ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(plugin.imageRes)
        }
    }
}
