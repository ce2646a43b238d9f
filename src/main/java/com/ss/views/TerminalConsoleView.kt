package com.ss.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text view that types its own text, one character at a time, like a terminal.
 */
class TerminalConsoleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private val typingHandler = Handler(Looper.getMainLooper())

    /** The whole text while it is being typed, so a new start types it again from the beginning. */
    private var typing: CharSequence? = null

    /**
     * Clears the text and types it again. When done, the typed text stays shown if [keep] is true;
     * otherwise the view is hidden (GONE), making room for what comes next. Then calls [then].
     */
    fun startTyping(keep: Boolean, then: () -> Unit) {
        val full = typing ?: text
        typing = full
        typingHandler.removeCallbacksAndMessages(null)
        visibility = VISIBLE
        text = ""

        var count = 0
        typingHandler.postDelayed(object : Runnable {
            override fun run() {
                if (count < full.length) {
                    count++
                    text = full.subSequence(0, count)
                    typingHandler.postDelayed(this, CHAR_DELAY_MS)
                } else {
                    typing = null
                    if (!keep) visibility = GONE
                    then()
                }
            }
        }, CHAR_DELAY_MS)
    }

    fun setColor(color: Int) {
        setTextColor(color)
    }

    companion object {
        private const val CHAR_DELAY_MS = 30L
    }
}
