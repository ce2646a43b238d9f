// Stand-in for the house-ad (campaign) library's manager: hands out campaigns and puts a plain
// local banner into a container, or reports failure while the test switch loadFailure is set.
package com.ss.common.campaign

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

object CampaignManager {

    /** Test-facing switch: while not null, campaign loads fail with it and displayCampaign calls onFailed. */
    @JvmStatic
    var loadFailure: String? = null

    /** Test-facing switch: while set, getCampaign() has no campaign to hand out. */
    @JvmStatic
    var noCampaign = false

    @JvmStatic
    fun getCampaign(): Campaign? = if (noCampaign) null else Campaign()

    @JvmStatic
    fun displayCampaign(container: ViewGroup, key: String, onDisplayed: () -> Unit, onFailed: () -> Unit) {
        if (loadFailure != null) {
            onFailed()
            return
        }
        container.removeAllViews()
        container.addView(banner(container.context, key))
        onDisplayed()
    }

    /** A house-ad banner for this app: its label, and the second line when given. */
    internal fun banner(context: Context, line: String?): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(0xFF1B2836.toInt())
        val pad = (8 * context.resources.displayMetrics.density).toInt()
        layout.setPadding(pad, pad, pad, pad)
        val title = TextView(context)
        title.text = context.applicationInfo.loadLabel(context.packageManager)
        title.setTextColor(Color.WHITE)
        layout.addView(title)
        if (line != null) {
            val text = TextView(context)
            text.text = line
            text.setTextColor(0xFF9AA5B1.toInt())
            layout.addView(text)
        }
        return layout
    }
}
