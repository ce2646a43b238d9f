/*
 * Builds and drives a HUD-style widget. getView inflates the layout once, binds its child views
 * into the nullable fields and calls start(). enter then reveals the parts, either on a staged
 * timeline or all at once, and calls its then callback when done. Every bar in barGroup loops
 * through random values with chained ValueAnimators until hasDestroyed is set. The battery, memory
 * and colour callbacks write into the bound views, so they need getView to have run first.
 */
package com.ss.a3is

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.hack.launcher.hud.R
import com.ss.aris.open.pipes.pri.PRI
import com.ss.aris.open.widget.AbsArisWidget
import com.ss.berris.IPremium
import com.ss.views.RadiusProgressLineView
import com.timqi.sectorprogressview.ColorfulRingProgressView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import kotlin.math.abs

class Widget:AbsArisWidget() {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    override fun getView(parent: ViewGroup, pri: PRI): View {
        // Only the first call inflates. Later calls reuse rootView, but they still rebind every
        // field and call start() again.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.widget_hud, parent, false)
        }
        rootView!!.also {
            it.findViewById<View>(R.id.view_lock_area).run {
                // isLocked returns true, so this area is always hidden and the click handler below
                // is never attached.
                if(isLocked){
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // The premium request goes out only if the hosting context implements
                    // IPremium, and its result is discarded.
                    setOnClickListener {
                        (this@Widget.context as? IPremium)?.requestPremium(true, "widget", IgnoreResultAction)
                    }
                }
            }
            globeBackground = it.findViewById(R.id.globeBackground)
            equalizer = it.findViewById(R.id.equalizer)
            decorator = it.findViewById(R.id.decorator)
            barGroup = it.findViewById(R.id.barGroup)
            batteryText = it.findViewById(R.id.tv_battery)
            memoryText = it.findViewById(R.id.tv_memory)
            groupBattery = it.findViewById(R.id.group_battery)
            progressBattery = it.findViewById(R.id.progress_battery)
            groupMemory = it.findViewById(R.id.group_memory)
            progressMemory = it.findViewById(R.id.progress_memory)
        }
        start()

        return rootView!!
    }

    override fun getSize(): IntArray {
        // Before the first layout pass an inflated view reports 0 by 0. Before inflation the base
        // class size is used instead.
        return rootView?.let {
            intArrayOf(it.width, it.height)
        } ?: super.getSize()
    }

    override fun onWiFiStatusChanged(status: Int) {
    }

    override fun onWiFiSignalChanged(signal: Int) {
    }

    override fun refreshTime() {
    }

    override fun onBluetoothStatusChanged(status: Int) {
    }

    override fun onBluetoothSignalChanged(level: Int) {
    }

    override fun refreshDate() {
    }

    override fun onBatteryPercentChanged(percent:Int){
        // Because isLocked is true, the text and the ring are always updated. The !! calls throw
        // if getView has not bound these views yet.
        if(isLocked){
            batteryText!!.text = percent.toString()
            progressBattery!!.setPercent(percent)
        }
    }

    override fun onBatteryStatusChanged(status:String) {
    }

    override fun refreshMemory(percent: Int) {
        // Works the same way as the battery update, writing the percent to both the label and the
        // ring.
        if(isLocked){
            memoryText!!.text = percent.toString()
            progressMemory!!.setPercent(percent)
        }
    }

    override fun setTextColor(tintColor: Int) {
        // The rings and texts use safe calls, but barGroup is asserted non-null below, so calling
        // this before getView throws.
        batteryText?.setTextColor(tintColor)
        progressBattery?.setFgColorStart(tintColor)
        progressBattery?.setFgColorEnd(tintColor)
        memoryText?.setTextColor(tintColor)
        progressMemory?.setFgColorStart(tintColor)
        progressMemory?.setFgColorEnd(tintColor)

        barGroup!!.apply {
            for (i in 0 until childCount){
                // Each bar child must be a ViewGroup whose child 0 is a RadiusProgressLineView and
                // whose child 1 is a TextView. Any other layout fails these casts.
                val v = getChildAt(i) as ViewGroup
                (v.getChildAt(0) as RadiusProgressLineView).apply {
                    setBarColor(tintColor)
                }

                (v.getChildAt(1) as TextView).apply {
                    setTextColor(tintColor)
                }
            }
        }
    }

    /**
     * The view starts invisible and collapsed to zero scale, then grows back to full size while
     * fading in. then runs once this animation ends.
     */
    private fun fadeInView(view: View, i:Int, then : ()->Unit = NoOpAction){
        view.apply {
            alpha = 0f
            scaleX = 0f
            scaleY = 0f
            // The delay is staggered by index. For example, i = 1 starts at 200 ms and finishes at
            // 500 ms.
            animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(i * 200L).setDuration(300L).setListener(AnimationEndCallback{then()}).start()
        }
    }

    private fun animateBars(animate:Boolean){
        barGroup!!.apply {
            for (i in 0 until childCount){
                val v = getChildAt(i) as ViewGroup
                // Each bar's id is replaced by its position in barGroup.
                v.id = i
                if(animate){
                    // Bars pop in one after another, then start cycling random values
                    v.apply {
                        scaleX = 0f
                        scaleY = 0f
                        alpha = 1f
                        // Bar i starts at i * 200 ms and grows for 800 ms. For example, bar 3
                        // begins at 600 ms and starts randomizing at 1400 ms.
                        animate().scaleX(1f).scaleY(1f).setDuration(800L).setStartDelay(i * 200L).setInterpolator(DecelerateInterpolator()).setListener(object : Animator.AnimatorListener{
                            override fun onAnimationRepeat(animation: Animator?) {
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                randomizeBar(v)
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                            }

                            override fun onAnimationStart(animation: Animator?) {
                            }
                        }).start()
                    }
                } else {
                    // Without animation every bar becomes visible at once and starts its random
                    // loop straight away.
                    v.alpha = 1f
                    randomizeBar(v)
                }
            }
        }
    }

    // Moves the bar to a random value and repeats until the widget is destroyed
    private fun randomizeBar(v: ViewGroup) {
        val progress = v.getChildAt(0) as RadiusProgressLineView
        val value = v.getChildAt(1) as TextView
        // Animates from the bar's current value to a new target in 0..99 over 200 ms, so the bar
        // moves smoothly instead of jumping.
        ValueAnimator.ofInt(progress.progress, abs(Random().nextInt(100))).setDuration(200).apply {
            addUpdateListener(ProgressUpdateListener(progress, value))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Each finished animator starts the next one, so every bar has a single
                    // running chain. Android also calls onAnimationEnd after a cancel, so
                    // cancelling one step does not stop the loop unless hasDestroyed is set.
                    if (!hasDestroyed){
                        randomizeBar(v)
                    }
                }
            })
            start()
        }
    }

    override fun enter(then: () -> Unit, animate: Boolean) {
        if(animate){
            // Handler() binds to the calling thread's Looper, so enter must be called on a thread
            // that has one.
            Handler().run {
                globeBackground!!.animate().setDuration(300).alpha(1f).start()
                // Timeline: at 0 ms the globe fades in over 300 ms, and at 1000 ms the equalizer
                // fades in and the bars begin popping in.
                postDelayed(
                        { equalizer!!.animate().alpha(1f).setDuration(300).start(); animateBars(true) },1000)
                // At 2000 ms the battery and memory groups fade in 200 ms apart, along with the
                // decorator. then runs when the decorator's fade ends, at about 2300 ms.
                postDelayed({ fadeInView(groupBattery!!, 0);fadeInView(groupMemory!!, 1);decorator!!.animate().alpha(1f).setDuration(300).setListener(object: AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator?) {
                        then()
                    }

                }).start() }, 2000)

            }
        } else {
            // Without animation every part is shown at once and then is called before enter
            // returns.
            globeBackground!!.apply {
                alpha = 1f
            }

            equalizer!!.apply {
                alpha = 1f
            }

            animateBars(false)

            groupBattery!!.apply {
                alpha = 1f
            }

            groupMemory!!.apply {
                alpha = 1f
            }

            decorator!!.apply {
                alpha = 1f
            }

            then()
        }
    }

    /**
     * All views stay null until getView binds them, and most uses below assert non-null with !!.
     */
    private var rootView: View? = null
    private var globeBackground: View? = null
    private var equalizer: View? = null
    private var decorator: View? = null
    private var barGroup: ViewGroup? = null
    private var batteryText: TextView? = null
    private var progressBattery: ColorfulRingProgressView? = null
    private var memoryText: TextView? = null
    private var progressMemory: ColorfulRingProgressView? = null
    private var groupBattery: View? = null
    private var groupMemory: View? = null

    /**
     * Always true, which gates the lock area and the battery and memory updates above.
     */
    private val isLocked: Boolean
        get() {
            return true
        }
}
