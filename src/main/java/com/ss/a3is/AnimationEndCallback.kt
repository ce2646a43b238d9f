/*
 * Adapts a no-argument lambda into a listener that runs it when an animation ends.
 */
package com.ss.a3is

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback(val then: ()->Unit): AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator?) {
        then()
    }
}
