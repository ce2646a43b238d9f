// Stand-in for the QuickSideBar letter side-bar library (com.bigkoo.quicksidebar), which no served
// registry provides: the tip that shows the letter being touched, moved level with its row.
package com.bigkoo.quicksidebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class QuickSideBarTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    /** Shows [letter] with its centre at [y] (the row's centre in the side bar). */
    fun setText(letter: String, index: Int, y: Float) {
        text = letter
        translationY = y - height / 2f
    }
}
