/*
 * Offers to apply a theme, keyboard or plugin for free in exchange for watching an interstitial
 * ad, and reports the outcome to a callback. The constructor picks a layout from the `from` tag
 * and fills in a preview. The earn button calls applyForFree, which loads an ad and passes
 * progress to InterstitialLoadListener. That listener shows the ad and attaches
 * InterstitialEventListener, whose close handler marks the status APPLIED and dismisses. The
 * dismiss listener set in show(presets, then) hands the final status to the caller.
 */
package billing

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.hack.launcher.hud.R
import com.ss.arison.plugins.PluginResources
import com.ss.arison.plugins.SlotConfig
import com.ss.berris.ads.AdConfig
import com.ss.berris.impl.UserPrefs
import com.ss.berris.analytics.AdStatsTracker
import com.ss.common.Logger
import com.ss.common.WrapImageLoader
import com.ss.common.ads.InterstitialAd
import com.ss.common.ads.AdsProvider
import indi.shinado.piping.bridge.IConfigBridge

/**
 * The `from` tag chooses the layout, the slot arrangement and the analytics event names, and
 * `preview` is an image source passed to WrapImageLoader.
 */
class ApplyForFreeDialog(val activity:Activity, val from:String, private val preview:String) : Dialog(activity, R.style.MGDialog) {

    /**
     * Stays NONE unless markApplied runs, so cancelling or any failed ad path reports NONE to the
     * callback.
     */
    private var status = IConfigBridge.Status.NONE
    /**
     * Kept in a field so dismiss can destroy it and onLoaded can attach the event listener to it.
     */
    private var interstitialAd: InterstitialAd? = null

    init {
        // Any tag containing "plugin", such as "plugin1" or "plugin2", gets the two-slot plugin
        // layout, and every other tag gets the theme layout.
        if(from.contains("plugin")) {
            setContentView(R.layout.dialog_unlock_free_4_plugins_v3)
            setupPreview()
        }else{
            setContentView(R.layout.dialog_free_unlock_theme)
            if("applyKeyboard" == from) {
                findViewById<TextView>(R.id.apply_free_message).setText(R.string.free_unlock_keyboard)
            }
            WrapImageLoader.getInstance().displayImage(preview, findViewById<ImageView>(R.id.theme_preview))
        }

        findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btn_earn_points).setOnClickListener { applyForFree() }

        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // cancel button or markApplied.
        setCancelable(false)
    }

    // -1 means no plugin chosen for the slot, so fall back to the slot's default
    private fun resolveSlotId(slot: Int, id: Int): Int {
        var slotId = id
        if (slotId == -1) {
            slotId = context.resources.getInteger(if (slot == 1) R.integer.slot1_default_id else R.integer.slot2_default_id)
        }
        return slotId
    }

    private fun setupPreview() {

        val prefs = UserPrefs(activity)
        val packageName = activity.packageName
        val wallpaperSetting = prefs[packageName]
        val config = SlotConfig(activity)
        val wallpaper = findViewById<ImageView>(R.id.wallpaper)

        // the wallpaper setting is either a color value or an image uri
        try {
            // A numeric setting such as "-16777216" parses to an ARGB int, here opaque black.
            // Non-numeric text throws NumberFormatException and is loaded as an image instead.
            val color = Integer.parseInt(wallpaperSetting)
            wallpaper.setImageDrawable(ColorDrawable(color))
        }catch (e: Exception){
            WrapImageLoader.getInstance().displayImage(wallpaperSetting, wallpaper)
        }

        val slot: Int
        var configuredIcon: ImageView
        var previewIcon: ImageView

        // The preview goes into one slot and the user's current plugin fills the other. For
        // "plugin1", slot 2's icon is shown in plugin2 and the preview image goes into plugin1.
        if("plugin1" == from || "unlock1" == from){
            slot = 2
            configuredIcon = findViewById(R.id.plugin2)
            previewIcon = findViewById(R.id.plugin1)
        }else{
            slot = 1
            configuredIcon = findViewById(R.id.plugin1)
            previewIcon = findViewById(R.id.plugin2)
        }

        var slotId = config.getSlotId(slot)
        // For example, slot 1 with a stored id of -1 resolves to slot1_default_id before the icon
        // lookup.
        slotId = resolveSlotId(slot, slotId)
        val resId = PluginResources.getIcon(slotId)

        configuredIcon.setImageResource(resId)
        WrapImageLoader.getInstance().displayImage(preview, previewIcon)

    }


    private fun applyForFree() {
        findViewById<TextView>(R.id.button_ctv).setText(R.string.applying)
        // The button stays disabled while loading so repeated taps cannot start parallel loads.
        // onLoadFailed and onLoaded enable it again, or at once when there is no ad to load.
        findViewById<View>(R.id.btn_earn_points).isEnabled = false
        findViewById<View>(R.id.progress_earn_point).visibility = View.VISIBLE
        logMessage("loadInterstitialAd")

        // This index is used for the placement name and for every tracker record of this request.
        val slot = AdConfig.helper.getInterstitialIndex()
        val tracker = AdStatsTracker(context)
        val adUnitId = AdConfig.helper.getPlacementName(context, slot)

        interstitialAd = AdsProvider.instance.getInterstitial()
        // The provider may return no ad. In that case the button is restored at once and nothing
        // is granted.
        if (interstitialAd != null) {
            interstitialAd!!.init(activity, adUnitId)
            tracker.recordRequest(slot)
            logMessage("loading ad....")

            // The result arrives asynchronously through the listener, which also carries the
            // tracker and slot for stats.
            interstitialAd!!.loadAd(InterstitialLoadListener(tracker, slot))
        } else {
            resetApplyButton()
        }

    }

    /**
     * Undoes the UI changes made by applyForFree. The no-ad path and both load callbacks share it.
     */
    private fun resetApplyButton() {
        findViewById<TextView>(R.id.button_ctv)?.setText(R.string.apply)
        findViewById<View>(R.id.btn_earn_points)?.isEnabled = true
        findViewById<View>(R.id.progress_earn_point)?.visibility = View.GONE
    }

    private fun markApplied() {
        status = IConfigBridge.Status.APPLIED
        dismiss()
    }

    /**
     * Destroys the ad after the dialog closes, whether the user cancelled or the reward was
     * granted.
     */
    override fun dismiss() {
        super.dismiss()
        interstitialAd?.destroy()
    }

    inner class InterstitialLoadListener(private val tracker: AdStatsTracker, private val slot: Int) : InterstitialAd.LoadListener {
        override fun onLoadFailed(msg: String) {
            logMessage("ad error")
            EarnPointLogger.logEvent(context, "loadInterstitialError")
            tracker.recordError(slot, msg)
            resetApplyButton()
            Toast.makeText(context, R.string.failed, Toast.LENGTH_LONG).show()
        }

        override fun onLoaded(ad: InterstitialAd) {
            logMessage("ad loaded")
            resetApplyButton()
            EarnPointLogger.logEvent(context, "loadInterstitialSucceed")
            tracker.recordLoaded(slot)
            tracker.recordSuccess(slot)
            // The event listener is attached before show() so that onAdShown is not missed and
            // pendingReward can be set.
            interstitialAd!!.setEventListener(InterstitialEventListener())
            ad.show()
        }

        inner class InterstitialEventListener : InterstitialAd.EventListener {
            // set once the ad was shown, so closing it grants the free apply
            private var pendingReward = false

            override fun onAdShown(ad: InterstitialAd) {
                logMessage("adShow")
                EarnPointLogger.logEvent(context, "interstitialShow")
                pendingReward = true
                tracker.recordShow(slot)

            }

            override fun onAdClicked(ad: InterstitialAd) {
                logMessage("adClicked")
                tracker.recordClick(slot)
            }

            override fun onAdClosed() {
                logMessage("adClosed")
                // If the ad closes without onAdShown having run, nothing is granted. Clearing the
                // flag keeps a repeated close from applying twice.
                if (pendingReward) {
                    pendingReward = false
                    EarnPointLogger.logEvent(activity, "f_${from}_getRewards")
                    markApplied()
                }
            }
        }
    }

    fun logMessage(msg:String){
        Logger.d("ApplyForFreeDialog", msg)
    }

    /**
     * With presets true the ad load starts right away, as if the earn button had been tapped. The
     * callback runs on every dismiss, so a cancel delivers NONE.
     */
    fun show(presets:Boolean = false, then: (IConfigBridge.Status)->Unit){
        EarnPointLogger.logEvent(activity, "f_${from}_4free_show")
        show()

        if(presets){
            applyForFree()
        }

        setOnDismissListener {
            EarnPointLogger.logEvent(activity, "f_${from}_4free_${status}")
            then(status)
        }
    }

}
