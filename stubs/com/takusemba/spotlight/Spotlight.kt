// Stand-in for the Spotlight tutorial-overlay library (com.takusemba.spotlight), which no served
// registry provides. start() lays a full-screen overlay over the activity's decor view: the
// overlay colour with a hole cut around the current target, and the target's title and
// description. With setClosedOnTouchedOutside(true) a touch outside the hole moves on to the next
// target, and after the last one the overlay fades out and goes.
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.takusemba.spotlight.target.SimpleTarget

/**
 * The builder setters only store values that start() reads, so they must all be called before
 * start(), and the overlay colour is a resource id looked up only then. start() calls onStarted()
 * right after the fade-in begins, resets index to 0 and shows the first target. index and overlay
 * are shared by the touch callback and showTarget(), and finish() clears overlay so a later
 * showTarget() does nothing. With no targets, start() fades the overlay straight back out. Touches
 * inside the hole, or any touch while closedOnTouchedOutside is false, leave the current target
 * showing.
 */
class Spotlight private constructor(private val activity: Activity) {

    private var overlayColorRes = 0
    private var duration = 1000L
    private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
    private var targets: List<SimpleTarget> = emptyList()
    private var closedOnTouchedOutside = false
    private var listener: OnSpotlightStateChangedListener? = null

    private var overlay: SpotlightView? = null
    private var index = 0

    /** Takes a colour resource id. */
    fun setOverlayColor(overlayColorRes: Int): Spotlight {
        this.overlayColorRes = overlayColorRes
        return this
    }

    fun setDuration(duration: Long): Spotlight {
        this.duration = duration
        return this
    }

    fun setAnimation(animation: TimeInterpolator): Spotlight {
        interpolator = animation
        return this
    }

    fun setTargets(vararg targets: SimpleTarget): Spotlight {
        this.targets = targets.toList()
        return this
    }

    fun setClosedOnTouchedOutside(closedOnTouchedOutside: Boolean): Spotlight {
        this.closedOnTouchedOutside = closedOnTouchedOutside
        return this
    }

    fun setOnSpotlightStateListener(listener: OnSpotlightStateChangedListener): Spotlight {
        this.listener = listener
        return this
    }

    fun start() {
        val decor = activity.window.decorView as ViewGroup
        val view = SpotlightView(activity, activity.getColor(overlayColorRes))
        view.onTouched = { x, y -> onTouched(x, y) }
        decor.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay = view

        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        listener?.onStarted()
        index = 0
        showTarget()
    }

    private fun onTouched(x: Float, y: Float) {
        val target = targets[index]
        if (closedOnTouchedOutside && !target.shape.contains(target.point, x, y)) {
            index++
            showTarget()
        }
    }

    private fun showTarget() {
        val view = overlay ?: return
        if (index < targets.size) {
            view.show(targets[index], (view.parent as ViewGroup).height)
        } else {
            finish(view)
        }
    }

    private fun finish(view: SpotlightView) {
        view.onTouched = null
        overlay = null
        view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator).withEndAction {
            (view.parent as? ViewGroup)?.removeView(view)
            listener?.onEnded()
        }.start()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Spotlight = Spotlight(activity)
    }

    /** The overlay: draws the colour with the target's shape cleared, and holds the texts. */
    private class SpotlightView(context: Context, private val overlayColor: Int) : FrameLayout(context) {

        var onTouched: ((Float, Float) -> Unit)? = null

        private var target: SimpleTarget? = null
        private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private val texts = LinearLayout(context)
        private val titleView = TextView(context)
        private val descriptionView = TextView(context)

        init {
            setWillNotDraw(false)
            val padding = dp(16f)
            texts.orientation = LinearLayout.VERTICAL
            texts.setPadding(padding, 0, padding, 0)
            titleView.setTextColor(Color.WHITE)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            titleView.setTypeface(titleView.typeface, Typeface.BOLD)
            descriptionView.setTextColor(Color.WHITE)
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            texts.addView(titleView)
            texts.addView(descriptionView)
            addView(texts)
        }

        /** Puts the texts below a target in the upper half of the screen, else above it. */
        fun show(target: SimpleTarget, screenHeight: Int) {
            this.target = target
            titleView.text = target.title
            descriptionView.text = target.description

            val gap = target.shape.radius + dp(16f)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            if (target.point.y < screenHeight / 2f) {
                params.gravity = Gravity.TOP
                params.topMargin = (target.point.y + gap).toInt()
            } else {
                params.gravity = Gravity.BOTTOM
                params.bottomMargin = (screenHeight - target.point.y + gap).toInt()
            }
            texts.layoutParams = params
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(overlayColor)
            target?.let { it.shape.draw(canvas, it.point, holePaint) }
            canvas.restoreToCount(layer)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                onTouched?.invoke(event.x, event.y)
            }
            return true
        }

        private fun dp(value: Float): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
    }
}
