// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no served
// registry provides: a touch listener for a RecyclerView whose adapter is a BaseQuickAdapter. A
// GestureDetector on the list's touches turns a single tap into onSimpleItemClick and a long
// press into onItemLongClick (with the press's MotionEvent); the list still scrolls.
package com.chad.library.adapter.base.listener

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class OnItemClickListener : RecyclerView.OnItemTouchListener {

    private var gestureDetector: GestureDetector? = null

    abstract fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    open fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int, ev: MotionEvent) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val detector = gestureDetector ?: GestureDetector(rv.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return false
                val position = rv.getChildAdapterPosition(child)
                val adapter = rv.adapter as? BaseQuickAdapter<*, *> ?: return false
                if (position == RecyclerView.NO_POSITION) return false
                onSimpleItemClick(adapter, child, position)
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val position = rv.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION) return
                onItemLongClick(rv.adapter as? BaseQuickAdapter<*, *>, child, position, e)
            }
        }).also { gestureDetector = it }
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
