// Stand-in for the SectorProgressView library's ColorfulRingProgressView
// (com.timqi.sectorprogressview), which no served registry provides: a View drawing a faint full
// ring and, over it, an arc from the top clockwise for the percent, shaded from the start colour
// to the end colour.
package com.timqi.sectorprogressview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class ColorfulRingProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var percentValue = 0
    private var fgColorStart = Color.WHITE
    private var fgColorEnd = Color.WHITE

    private val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ColorfulRingProgressView.strokeWidth
        color = 0x33FFFFFF
    }
    private val fgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ColorfulRingProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun setPercent(percent: Int) {
        percentValue = percent
        invalidate()
    }

    fun getPercent(): Int = percentValue

    fun setFgColorStart(color: Int) {
        fgColorStart = color
        invalidate()
    }

    fun setFgColorEnd(color: Int) {
        fgColorEnd = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = strokeWidth / 2
        val size = minOf(width, height).toFloat()
        oval.set(
            (width - size) / 2 + half, (height - size) / 2 + half,
            (width + size) / 2 - half, (height + size) / 2 - half
        )
        canvas.drawOval(oval, bgPaint)

        // The gradient starts at 3 o'clock; turned by -90 degrees it starts at the top with the arc.
        val gradient = SweepGradient(oval.centerX(), oval.centerY(), fgColorStart, fgColorEnd)
        gradient.setLocalMatrix(Matrix().apply { setRotate(-90f, oval.centerX(), oval.centerY()) })
        fgPaint.shader = gradient
        canvas.drawArc(oval, -90f, 360f * percentValue / 100f, false, fgPaint)
    }
}
