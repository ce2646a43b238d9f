/*
 * On each frame of a ValueAnimator, copies its integer value onto a progress line view and shows
 * the same number as text.
 */
package com.ss.a3is

import android.animation.ValueAnimator
import android.widget.TextView
import com.ss.views.RadiusProgressLineView

internal class ProgressUpdateListener(private val progress: RadiusProgressLineView, private val value: TextView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        (animation?.animatedValue as Int).apply {
            progress.progress = this
            value.text = this.toString()
        }
    }

}
