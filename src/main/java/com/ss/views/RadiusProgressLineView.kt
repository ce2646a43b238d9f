package com.ss.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils

/**
 * A bar with round ends filled to progress out of 100 over a faint track of the same colour. A
 * view taller than wide fills from the bottom up, any other from the left.
 */
class RadiusProgressLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        setBarColor(Color.WHITE)
    }

    fun setBarColor(color: Int) {
        barPaint.color = color
        trackPaint.color = ColorUtils.setAlphaComponent(color, 0x33)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val vertical = h > w
        val radius = (if (vertical) w else h) / 2

        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)

        val fraction = progress.coerceIn(0, 100) / 100f
        if (vertical) {
            rect.set(0f, h - h * fraction, w, h)
        } else {
            rect.set(0f, 0f, w * fraction, h)
        }
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
