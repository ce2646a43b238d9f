package com.ss.a3is

import android.animation.Animator
import ui.effects.animation.support.listener.adapter.SimpleAnimatorListener

/**
 * Android calls onAnimationEnd after cancel too, so then also runs on cancel.
 */
class AnimationEndCallback(val then: ()->Unit): SimpleAnimatorListener(){
    override fun onAnimationEnd(animation: Animator?) {
        then()
    }
}
