package com.ss.aris.open.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.aris.open.pipes.pri.PRI

/**
 * A home-screen widget: the host sets context, asks for the view, lets it enter and feeds it the
 * device's state.
 */
abstract class AbsArisWidget {

    lateinit var context: Context

    var hasDestroyed = false

    /** Width and height in pixels; 0 x 0 until a subclass knows its size. */
    open fun getSize(): IntArray = intArrayOf(0, 0)

    fun destroy() {
        hasDestroyed = true
    }

    /** Called each time the view is handed out: shows the current time and date. */
    fun start() {
        refreshTime()
        refreshDate()
    }

    abstract fun getView(parent: ViewGroup, pri: PRI): View

    abstract fun enter(then: () -> Unit, animate: Boolean)

    abstract fun onWiFiStatusChanged(status: Int)

    abstract fun onWiFiSignalChanged(signal: Int)

    abstract fun refreshTime()

    abstract fun onBluetoothStatusChanged(status: Int)

    abstract fun onBluetoothSignalChanged(level: Int)

    abstract fun refreshDate()

    abstract fun onBatteryPercentChanged(percent: Int)

    abstract fun onBatteryStatusChanged(status: String)

    abstract fun refreshMemory(percent: Int)

    abstract fun setTextColor(tintColor: Int)
}
