package com.ss.berris.store

import android.app.Activity
import android.view.View
import android.widget.ImageView
import billing.EarnPointDialog
import com.hack.launcher.hud.R
import com.ss.common.WrapImageLoader
import indi.shinado.piping.bridge.IConfigBridge

/**
 * Earns the unlock of [preview] by watching an ad (an interstitial when useInterstitial, else a
 * rewarded video). The callback hears APPLIED after a reward and NONE when the dialog closes
 * without one, exactly once. The caller calls show(); subclasses that set their own content in
 * onCreateContent may show themselves.
 */
open class StoreDialog(activity: Activity, from: String, private val preview: String, useInterstitial: Boolean) :
    EarnPointDialog(activity, from, useInterstitial) {

    private var then: (IConfigBridge.Status) -> Unit = {}
    private var status = IConfigBridge.Status.NONE
    private var reported = false

    init {
        onCreateContent()
    }

    open fun onCreateContent() {
        setContentView(R.layout.dialog_store)
        WrapImageLoader.getInstance().displayImage(preview, findViewById<ImageView>(R.id.store_preview))
        findViewById<View>(R.id.btn_earn_points).setOnClickListener { onEarnPointsClicked() }
        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    fun withCallback(then: (IConfigBridge.Status) -> Unit): StoreDialog {
        this.then = then
        return this
    }

    override fun onRewardGranted() {
        status = IConfigBridge.Status.APPLIED
        dismiss()
    }

    /** The video closed without a reward: the dialog closes and reports NONE. */
    override fun onVideoCancelled() {
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        if (!reported) {
            reported = true
            then(status)
        }
    }
}
