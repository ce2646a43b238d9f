// Stand-in for the house-ad (campaign) library: a campaign loads on the main looper (or fails
// while CampaignManager.loadFailure is set) and draws a plain local banner; no network.
package com.ss.common.campaign

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

class Campaign {

    interface Listener {
        fun onError(campaign: Campaign?, message: String?)
        fun onAdLoaded(campaign: Campaign?)
    }

    var name: String = ""
        private set
    private var listener: Listener? = null

    fun init(context: Context, unitId: String) {
        name = unitId
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun loadAd() {
        val failure = CampaignManager.loadFailure
        Handler(Looper.getMainLooper()).post {
            if (failure != null) listener?.onError(this, failure) else listener?.onAdLoaded(this)
        }
    }

    /** type 0 is a one-line banner; any other type adds the campaign's name as a second line. */
    fun createView(context: Context, type: Int): View = CampaignManager.banner(context, if (type == 0) null else name)
}
