// Stand-in for the QuickSideBar letter side-bar library (com.bigkoo.quicksidebar), which no served
// registry provides: a View drawing a vertical list of letters, one row each, centred in its
// height. A touch picks the letter under the finger and tells the listener.
package com.bigkoo.quicksidebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener

/**
 * The attrs argument is ignored in this stub, so rows are always 20dp high with 12sp letters,
 * white and the touched one yellow. The QuickSideBar library instead takes its text colours, text
 * size and item height from the view's XML attributes.
 */
class QuickSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var letterList: List<String> = emptyList()
    private var listener: OnQuickSideBarTouchListener? = null
    private var chosen = -1

    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    fun setLetters(letters: List<String>) {
        letterList = ArrayList(letters)
        chosen = -1
        requestLayout()
        invalidate()
    }

    fun getLetters(): List<String> = letterList

    fun setOnQuickSideBarTouchListener(listener: OnQuickSideBarTouchListener) {
        this.listener = listener
    }

    private fun lettersTop(): Float = (height - itemHeight * letterList.size) / 2f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(itemHeight.toInt(), widthMeasureSpec)
        val height = resolveSize((itemHeight * letterList.size).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val top = lettersTop()
        for (i in letterList.indices) {
            paint.color = if (i == chosen) Color.YELLOW else Color.WHITE
            val centreY = top + itemHeight * i + itemHeight / 2
            canvas.drawText(letterList[i], width / 2f, centreY - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (letterList.isNotEmpty()) {
                val index = ((event.y - lettersTop()) / itemHeight).toInt().coerceIn(0, letterList.size - 1)
                if (index != chosen) {
                    chosen = index
                    listener?.onLetterChanged(letterList[index], index, lettersTop() + itemHeight * index + itemHeight / 2)
                    invalidate()
                }
                listener?.onLetterTouching(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                chosen = -1
                listener?.onLetterTouching(false)
                invalidate()
            }
        }
        return true
    }
}
