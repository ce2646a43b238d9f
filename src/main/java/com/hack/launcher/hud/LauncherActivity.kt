package com.hack.launcher.hud

import android.app.ActivityManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import billing.ApplyForFreeDialog
import billing.FreeMethodDialog
import billing.PremiumBillingManager
import billing.PremiumDialog.Companion as PremiumDialogs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ss.a3is.Widget
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.pipes.pri.PRI
import com.ss.arison.a3is.BaseDockLauncher
import com.ss.arison.plugins.ConsoleCallback
import com.ss.arison.plugins.PluginCatalog
import com.ss.arison.plugins.PluginUnlocker
import com.ss.arison.plugins.SlotConfig
import com.ss.arison.plugins.SlotPluginView
import com.ss.berris.IDialog
import com.ss.berris.IPremium
import com.ss.berris.events.PremiumChangedEvent
import com.ss.berris.impl.UserPrefs
import com.ss.berris.premium.PurchaseState
import com.ss.berris.store.StoreDialog
import com.ss.common.campaign.CampaignManager
import indi.shinado.piping.bridge.ICampaignBridge
import indi.shinado.piping.bridge.IConfigBridge
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import indi.shinado.piping.utils.WebsiteUtil
import org.greenrobot.eventbus.EventBus

/**
 * The home screen: the HUD widget, a plugin view in each of the two slots, the dock and the app
 * drawer. It is the console and the bridge that the plugin views hand their flows to.
 */
class LauncherActivity : BaseDockLauncher(), IConfigBridge, IPremium, IDialog, ICampaignBridge, ConsoleCallback {

    private val widget = Widget()

    private val pluginViews = HashMap<Int, SlotPluginView>()

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            widget.onBatteryPercentChanged(level * 100 / scale)
        }
    }

    /**
     * Posts AppInstallChangeEvent: flag 2 for each launchable activity of an added package; for a
     * removed one, flag 0 once for each of its rows in the drawer, which removes one row per event.
     * An update (a removal and an addition, both replacing) changes nothing.
     */
    private val packageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val packageName = intent.data?.schemeSpecificPart ?: return
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
            if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
                for (app in pipeManager.applications.query(packageName)) {
                    EventBus.getDefault().post(AppInstallChangeEvent(2, app))
                }
            } else {
                val removed = Pipe(context, packageName, packageName, "")
                val rows = (findViewById<RecyclerView>(R.id.app_drawer).adapter as BaseQuickAdapter<*, *>).data.count { it == removed }
                repeat(rows) { EventBus.getDefault().post(AppInstallChangeEvent(0, removed)) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PremiumBillingManager(this).refreshPremiumStatus(this)

        EventBus.getDefault().register(this)
        registerReceiver(packageReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })

        val container = findViewById<ViewGroup>(R.id.hud_container)
        widget.context = this
        container.addView(widget.getView(container, PRI()))
        widget.enter({}, true)
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        for (slot in 1..2) {
            var id = SlotConfig(this).getSlotId(slot)
            if (id == -1) {
                id = resources.getInteger(if (slot == 1) R.integer.slot1_default_id else R.integer.slot2_default_id)
            }
            showPlugin(slot, id, PluginUnlocker(this).tryUnlock(slot) == -1)
        }
    }

    override fun onPause() {
        super.onPause()
        pluginViews.values.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()
        pluginViews.values.forEach { it.onResume() }
        val info = ActivityManager.MemoryInfo()
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // A device that reports no total (0) leaves the ring as it is.
        if (info.totalMem > 0) {
            widget.refreshMemory(((info.totalMem - info.availMem) * 100 / info.totalMem).toInt())
        }
    }

    override fun onDestroy() {
        unregisterReceiver(batteryReceiver)
        unregisterReceiver(packageReceiver)
        EventBus.getDefault().unregister(this)
        for (view in pluginViews.values) {
            view.unregisterBus()
        }
        widget.destroy()
        super.onDestroy()
    }

    /**
     * Puts a new plugin view for the plugin into the slot's container, replacing the one there.
     * With a tutorial, a paid plugin that nothing unlocked shows its lock.
     */
    private fun showPlugin(slot: Int, id: Int, withTutorial: Boolean) {
        val container = findViewById<ViewGroup>(if (slot == 1) R.id.slot1_container else R.id.slot2_container)
        pluginViews[slot]?.unregisterBus()
        container.removeAllViews()

        val view = SlotPluginView(this, this, container)
        view.slot = slot
        view.plugin = PluginCatalog.find(id)!!
        view.canShowTutorial = true
        container.addView(view.createView())
        view.registerBus()
        view.start {}
        if (withTutorial) {
            view.scheduleTutorial(true)
        }
        pluginViews[slot] = view
    }

    override fun onPluginSelected(slot: Int, id: Int) {
        PluginUnlocker(this).bind(slot, id)
        showPlugin(slot, id, false)
    }

    override fun isPremium(): Boolean = UserPrefs(this).isVip()

    override fun isPremiumUnlocked(): Boolean = UserPrefs(this).isPremiumUser()

    /**
     * A purchase also refreshes the stored premium flags. The dialog has stored its flags already
     * (also when a VIP record failed to save, or on a sign-in to a VIP account), so the refresh sees
     * no change: whatever state the closed dialog reports, PremiumChangedEvent is posted here from
     * the stored flags.
     */
    override fun showPremium(isFromWidget: Boolean, from: String, then: (PurchaseState) -> Unit) {
        PremiumDialogs.launch(this, from) { state ->
            if (state == PurchaseState.PURCHASED_SINGLE || state == PurchaseState.PURCHASED_VIP) {
                PremiumBillingManager(this).refreshPremiumStatus(this)
            }
            if (isPremiumUnlocked()) EventBus.getDefault().post(PremiumChangedEvent(true, isPremium()))
            then(state)
        }
    }

    override fun requestPremium(isFromWidget: Boolean, from: String, then: (PurchaseState) -> Unit) {
        showPremium(isFromWidget, from, then)
    }

    override fun earnPoints(from: String, preview: String, useInterstitial: Boolean, then: (IConfigBridge.Status) -> Unit) {
        StoreDialog(this, from, preview, useInterstitial).withCallback(then).show()
    }

    override fun applyForFree(from: String, preview: String, then: (IConfigBridge.Status) -> Unit) {
        ApplyForFreeDialog(this, from, preview).show(then = then)
    }

    /** Asks to set this app as the default home while it is not, else offers earning points. */
    override fun showFreeMethodDialog(from: String, then: (IConfigBridge.Status) -> Unit) {
        val mode = if (!isDefaultHomeApp()) FreeMethodDialog.setDefaultMode() else FreeMethodDialog.earnPointsMode()
        FreeMethodDialog(this, from, mode).withCallback(then).show()
    }

    override fun rateUs(then: (Boolean) -> Unit) {
        WebsiteUtil.start(this, "https://play.google.com/store/apps/details?id=$packageName")
        then(true)
    }

    override val dialog: Dialog
        get() = createDialog()

    override fun createDialog(): Dialog = Dialog(this, R.style.MGDialog)

    override fun displayCampaign(container: ViewGroup, key: String, from: String, onDisplayed: () -> Unit, onFailed: () -> Unit) {
        CampaignManager.displayCampaign(container, key, onDisplayed, onFailed)
    }
}
