// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no served
// registry provides: dp to pixel conversion by the screen's density.
package com.chad.library.adapter.base.util

import android.content.Context

object DisplayUtil {
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
