// Stand-in for the Spotlight tutorial-overlay library (com.takusemba.spotlight): one target of the
// overlay, a point on screen (the centre of a view, in window coordinates), the shape cut around
// it, a title and a description.
package com.takusemba.spotlight.target

import android.app.Activity
import android.graphics.PointF
import android.view.View
import com.takusemba.spotlight.shape.Circle

class SimpleTarget private constructor(
    val point: PointF,
    val shape: Circle,
    val title: CharSequence?,
    val description: CharSequence?
) {

    class Builder(private val activity: Activity) {
        private var point = PointF()
        private var shape = Circle(100f)
        private var title: CharSequence? = null
        private var description: CharSequence? = null

        fun setPoint(view: View): Builder {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            point = PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
            return this
        }

        fun setShape(shape: Circle): Builder {
            this.shape = shape
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun setDescription(description: CharSequence?): Builder {
            this.description = description
            return this
        }

        fun build(): SimpleTarget = SimpleTarget(point, shape, title, description)
    }
}
