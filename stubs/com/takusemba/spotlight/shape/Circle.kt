// Stand-in for the Spotlight tutorial-overlay library (com.takusemba.spotlight): the round hole
// that the overlay cuts around its target.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

class Circle(val radius: Float) {

    fun draw(canvas: Canvas, point: PointF, paint: Paint) {
        canvas.drawCircle(point.x, point.y, radius, paint)
    }

    fun contains(point: PointF, x: Float, y: Float): Boolean {
        val dx = x - point.x
        val dy = y - point.y
        return dx * dx + dy * dy <= radius * radius
    }
}
