// Stand-in for the QuickSideBar letter side-bar library (com.bigkoo.quicksidebar), which no served
// registry provides: what the side bar tells while a finger is on it.
package com.bigkoo.quicksidebar.listener

interface OnQuickSideBarTouchListener {
    /** [letter] is under the finger; [index] is its place in the bar, [y] the centre of its row. */
    fun onLetterChanged(letter: String, index: Int, y: Float)

    fun onLetterTouching(touching: Boolean)
}
