// Stand-in for the Spotlight tutorial-overlay library (com.takusemba.spotlight), which no served
// registry provides: the listener told when an overlay starts and when it ends.
package com.takusemba.spotlight

interface OnSpotlightStateChangedListener {
    fun onStarted()
    fun onEnded()
}
