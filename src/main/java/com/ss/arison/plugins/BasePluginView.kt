/*
 * Builds one console widget ("plugin") card, hosts the content view a subclass supplies, and
 * covers plugins that are not free with a lock overlay that the user can clear through several
 * offers. createView must run first, because it sets the lateinit view, button, content and
 * contentView that almost every other method reads; plugin and slot must be set from outside
 * before scheduleTutorial runs. Clicking the overlay leads to a premium offer, a set-default-home
 * dialog, or checkUnlock's chain of free method, set home, rate us and earn points. unlock clears
 * the overlay, binds the plugin through PluginUnlocker and tries the other slot.
 * PluginUnlockedEvent and PremiumChangedEvent reach a view only between registerBus and
 * unregisterBus, and they let the views in both slots react to each other's unlocks.
 */
package com.ss.arison.plugins

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.util.DisplayUtil
import com.ss.aris.open.console.Console
import com.ss.aris.open.console.impl.AdvanceConsole
import com.ss.aris.open.util.Logger
import com.ss.arison.R
import com.ss.berris.AnalyticsEvent
import com.ss.berris.IDialog
import com.ss.berris.IPremium
import com.ss.berris.analytics.Analytics
import com.ss.berris.events.PremiumChangedEvent
import com.ss.berris.impl.PurchaseState
import com.ss.views.TerminalConsoleView
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.SimpleTarget
import app.config.RemoteConfigManager
import indi.shinado.piping.bridge.IConfigBridge
import indi.shinado.piping.bridge.ITutorial
import indi.shinado.piping.config.InternalConfigs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BasePluginView(
    val context: Context,
    val console: Console,
    private val parent: ViewGroup?
) {

    /**
     * view, button, content and contentView are assigned in createView; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var button: ImageView
    lateinit var content: ViewGroup
    /**
     * titleView and terminalConsole stay null when the inflated layout has no view with that id,
     * so every use goes through a safe call.
     */
    private var titleView: TextView? = null
    private var terminalConsole: TerminalConsoleView? = null
    lateinit var contentView: View
    /**
     * plugin is not assigned in this class; it must be set before scheduleTutorial, unlock or the
     * earn-points path read it.
     */
    lateinit var plugin: PluginItem
    val settings = RemoteConfigManager()
    val configs = InternalConfigs(context)
    /**
     * resumed goes back and forth with onPause and onResume, while paused only becomes true here.
     */
    var resumed = true
        private set
    abstract val title: String

    /**
     * This is null when the console does not implement ConsoleCallback; applyPlugin checks it
     * before notifying.
     */
    val consoleCallback: ConsoleCallback? = console as? ConsoleCallback
    /**
     * The slot index decides the partner slot in unlock: 1 pairs with 2, and any other value,
     * including the default 0, pairs with 1.
     */
    var slot: Int = 0
    var canShowTutorial = false
    /**
     * singleMode picks the single layout, keeps showSettings from opening, and keeps the config
     * button hidden.
     */
    var singleMode = false

    /**
     * Set by unregisterBus so the delayed lock in scheduleTutorial can tell that the view was
     * detached.
     */
    private var unregistered = false
    var paused = false
    /**
     * Evaluated once at construction; the spotlight tutorial needs both the remote flag and a
     * first use of the "tutorial_select_plugin" key.
     */
    private val firstTimeUsing = settings.getBoolean(RemoteConfigManager.getShowPTutorialOnStartKey())
            && configs.isFirstTimeUsing("tutorial_select_plugin")

    /**
     * premium is a snapshot taken at construction. scheduleTutorial and PremiumChangedEvent
     * refresh it, and it drives isPro and the locked layer in the adapter.
     */
    private var premium = (context as? IPremium)?.isPremium() == true

    var premiumUnlocked = (context as? IPremium)?.isPremiumUnlocked() == true
        private set

    var textColor: Int = Color.WHITE
        private set

    /**
     * Property initializers and init blocks run in declaration order, so settings already exists
     * when this prefetch runs.
     */
    init {
        settings.prefetch(RemoteConfigManager.getPluginConfigKey())
    }

    /**
     * showSettings reuses this one adapter every time it opens the picker.
     */
    val adapter: BaseQuickAdapter<PluginItem, BaseViewHolder> =
        object : BaseQuickAdapter<PluginItem, BaseViewHolder>(R.layout.item_plugin_preview) {

            override fun convert(helper: BaseViewHolder, item: PluginItem) {
                // A catalog item shows the locked layer only when it is neither free nor premium.
                helper.setVisible(R.id.layer_locked, !item.isFree && !isPro())
                helper.setImageResource(R.id.preview_image, item.imageRes)
            }
        }

    /**
     * When true, start waits for the terminal typing animation to finish before it shows the
     * content.
     */
    open fun isAnimated(): Boolean {
        return true
    }

    /**
     * Counts only together with the remote always-unlock flag in shouldShowFree.
     */
    open fun isUnlockable(): Boolean {
        return false
    }

    /**
     * Every registered view receives the event, and only the one whose slot matches unlocks
     * itself.
     */
    private fun postPluginUnlocked(slot: Int) {
        EventBus.getDefault().post(PluginUnlockedEvent(slot))
    }

    @Subscribe
    fun onPluginUnlocked(event: PluginUnlockedEvent) {
        if (slot == event.slot) {
            // "theOther" is not "premium", so this unlock also tries this view's own partner slot.
            unlock("theOther")
        }
    }

    @Subscribe
    fun onPremiumChanged(event: PremiumChangedEvent) {
        // Events with isPremiumUnlocked false are ignored, so this handler only ever raises
        // premium state and never lowers it.
        val pUnlocked = event.isPremiumUnlocked

        if (pUnlocked) {
            premiumUnlocked = event.isPremiumUnlocked

            val premiumValue = event.isPremium
            if (premiumValue) {
                premium = event.isPremium
                if (premium) {
                    // Rebinds the picker items so their locked layers disappear once premium
                    // becomes true.
                    adapter.notifyDataSetChanged()
                }
            }

            // Unlocks only when the lock overlay is showing at that moment; it reads view, so
            // createView must have run.
            if (view.findViewById<View>(R.id.view_lock_area).visibility == View.VISIBLE) {
                unlock("premium")
            }
        }
    }

    private fun shouldShowFree(): Boolean {
        return settings.getBoolean(RemoteConfigManager.getAlwaysUnlockMemoryWidgetKey()) && isUnlockable()
    }

    /**
     * Fades the overlay in over 200 ms, then types on the lock terminal, then makes the text view
     * blink forever with a 400 ms alpha animation that reverses each cycle.
     */
    open fun lock() {
        log("lock")
        trackEvent("locked", "show")
        val lockArea = view.findViewById<View>(R.id.view_lock_area)
        lockArea.visibility = View.VISIBLE
        lockArea.animate()
            .alpha(1f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lockArea.findViewById<TerminalConsoleView>(R.id.lock_terminal_console).startTyping(true) {
                        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
                            repeatCount = Animation.INFINITE
                            repeatMode = Animation.REVERSE
                            duration = 400
                            interpolator = AccelerateInterpolator(3f)
                        }

                        this@BasePluginView.view.findViewById<View>(R.id.text).apply {
                            visibility = View.VISIBLE
                            startAnimation(alphaAnimation)
                        }
                    }
                }
            })
            .start()
        // An empty click listener makes the overlay consume taps, so they do not reach the widget
        // content underneath.
        lockArea.setOnClickListener { }
        lockArea.findViewById<View>(R.id.text_area).setOnClickListener {
            val setHome = settings.getBooleanForApp(
                context,
                RemoteConfigManager.getSetHomeToUnlockPlugin1stKey(),
                false
            )

            // On the premium-first path, a single purchase unlocks only if PurchaseState confirms
            // it, earn-points and VIP results do nothing here, and any other result falls through
            // to the set-home dialog or checkUnlock.
            if (settings.getBoolean(RemoteConfigManager.getUnlockPluginPremium1stKey())) {
                if (context is IPremium) {
                    context.showPremium(true, "widget") { state ->
                        when (state) {
                            IPremium.PurchaseResult.PURCHASED_SINGLE -> if (PurchaseState.isPurchased()) unlock("purchase")
                            IPremium.PurchaseResult.EARN_POINTS, IPremium.PurchaseResult.PURCHASED_VIP -> {
                            }
                            else -> {
                                if (setHome && configs.isFirstTimeUsing("tutorial_select_plugin")) {
                                    showSetDefaultHome("PF")
                                } else {
                                    checkUnlock()
                                }
                            }
                        }
                    }
                }
            } else if (setHome && configs.isFirstTimeUsing("tutorial_select_plugin")) {
                showSetDefaultHome("P")
            } else {
                checkUnlock()
            }
        }

        // The config button appears only in console style 0; unlock hides it again unless the
        // style is 1.
        if (!singleMode && configs.getConsoleStyle() == 0) {
            button.visibility = View.VISIBLE
        }
    }

    /**
     * Tries offers in a fixed order and stops at the first one shown. A purchase ends it at once,
     * and the rewarded-disabled flag shows the free-method dialog without checking its cap.
     * Otherwise, with an IConfigBridge context, it tries free method, set home and rate us, each
     * capped, and falls back to earn points, which has no cap.
     */
    private fun checkUnlock() {
        if (PurchaseState.isPurchased()) {
            return
        }

        if (settings.getBoolean(RemoteConfigManager.getRewardedNotEnabledKey())) {
            showFreeMethod(context)
            return
        }

        if (context is IConfigBridge) {
            trackEvent("locked", "go")
            
            if (showFreeMethodIfNeeded(context)) {
                return
            }
            
            if (showSetHome(context)) {
                return
            }
            
            if (showRateUs()) {
                return
            }
            
            showEarnPoints(context)
        }
    }

    /**
     * Compares the display count of the campaign with a remote maximum that falls back to 1; for
     * example, a count of 1 against a max of 1 gives false, and the chain moves on.
     */
    private fun showFreeMethodIfNeeded(context: Context): Boolean {
        val campaignDisplayTimes = configs.getCampaignDisplayTimes("free_method_dialog")
        val max = settings.getIntForApp(context, RemoteConfigManager.getShowFreeMethodMax2Key(), 1)

        log("showFreeMethod: $campaignDisplayTimes, $max")

        if (campaignDisplayTimes < max) {
            showFreeMethod(context)
            return true
        }
        return false
    }

    /**
     * The remote maximum falls back to 0, so with no remote value the comparison 0 < 0 is false
     * and this dialog never shows.
     */
    private fun showSetHome(context: Context): Boolean {
        val campaignDisplayTimes = configs.getCampaignDisplayTimes("set_home_unlock_dialog")
        val max = settings.getIntForApp(context, RemoteConfigManager.getShowSetHomeMax2Key(), 0)

        if (campaignDisplayTimes < max) {
            trackEvent("locked", "setH_show")
            configs.updateCampaignLastDisplayTime("set_home_unlock_dialog")
            showSetDefaultHome("PL2")
            return true
        }
        return false
    }

    /**
     * The cast to IConfigBridge relies on checkUnlock having checked the context type already.
     */
    private fun showRateUs(): Boolean {
        val campaignDisplayTimes = configs.getCampaignDisplayTimes("rate_us_unlock_dialog")
        val max = settings.getIntForApp(context, RemoteConfigManager.getShowRateUsMax2Key(), 0)

        if (campaignDisplayTimes < max) {
            configs.updateCampaignLastDisplayTime("rate_us_unlock_dialog")
            trackEvent("locked", "RU_show")
            
            (context as IConfigBridge).rateUs { rated ->
                trackEvent("locked", "RU_$rated")
                // After a rating, unlock() also tries the other slot. If that slot still needs
                // unlocking, postPluginUnlocked posts the event that unlocks the view holding it.
                if (rated) {
                    unlock("PL2_RU") { slot ->
                        postPluginUnlocked(slot)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Runs the rewarded flow under the key "EP". APPLIED always unlocks, and other statuses unlock
     * only when shouldShowFree is true. AD_NOT_DISPLAYED also posts "epngt" with a flag that is
     * true here, because "EP" is not "plugin_free".
     */
    private fun showEarnPoints(context: Context) {
        (context as IConfigBridge).apply {
            val key = "EP"
            trackEvent("locked", "${key}_show")
            earnPoints(key, "drawable://${plugin.imageRes}", true) { status ->
                trackEvent("locked", "${key}_$status")
                if (status == IConfigBridge.Status.APPLIED) {
                    unlock("${key}_apply")
                } else if (status == IConfigBridge.Status.AD_NOT_DISPLAYED) {
                    if (shouldShowFree()) {
                        unlock("${key}_M")
                    }

                    EventBus.getDefault().post(AnalyticsEvent("epngt", key != "plugin_free"))
                } else {
                    if (!shouldShowFree()) {
                        if (key == "plugin" && context is IPremium) {
                            context.showPremium(false, "tooManyVideos") {}
                        }
                    } else {
                        unlock("${key}_M")
                    }
                }
            }
        }

    }

    /**
     * The dialog's callback never unlocks anything. For a user without premium unlocked,
     * GO_EARN_POINTS may open the set-home dialog; otherwise "fmed" is posted.
     */
    private fun showFreeMethod(context: Context) {
        (context as IConfigBridge).apply {
            trackEvent("locked", "FM_show")
            configs.updateCampaignLastDisplayTime("free_method_dialog")
            showFreeMethodDialog("PL2") { status ->
                if (!premiumUnlocked) {
                    if (status == IConfigBridge.Status.GO_EARN_POINTS && showSetHome(context)) {
                        return@showFreeMethodDialog
                    }
                    EventBus.getDefault().post(AnalyticsEvent("fmed"))
                }
            }
        }
    }

    private fun trackEvent(category: String, action: String) {
        // Every event goes out under the "PL2" tag, with the given category and action.
        Analytics.logEvent(context, "PL2", category, action)
    }

    /**
     * The default follow-up of unlock for the partner slot. It shows the partner's default plugin
     * image, taken from slot1_default_id for slot 1 and slot2_default_id for any other slot, and
     * on APPLIED it posts PluginUnlockedEvent so that the view in that slot unlocks itself.
     */
    private fun unlockSlot(slot: Int) {
        if (context is IConfigBridge) {
            val key = "unlock$slot"

            val slotDefaultId = if (slot == 1) R.integer.slot1_default_id else R.integer.slot2_default_id
            val imageRes = PluginCatalog.getImageRes(context.resources.getInteger(slotDefaultId))

            context.earnPoints(key, "drawable://${imageRes}", true) { status ->
                trackEvent("locked", "${key}_$status")
                if (status == IConfigBridge.Status.APPLIED) {
                    postPluginUnlocked(slot)
                } else if (status == IConfigBridge.Status.AD_NOT_DISPLAYED) {
                    EventBus.getDefault().post(AnalyticsEvent("epngt", key != "plugin_free"))
                } else if (key == "plugin" && context is IPremium) {
                    context.showPremium(false, "tooManyVideos") {}
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. By default, a successful
     * result unlocks this view and hands the other slot to postPluginUnlocked. If the console is
     * not an ITutorial, the positive button only dismisses and onResult is never called.
     */
    private fun showSetDefaultHome(type: String, onResult: (Boolean) -> Unit = {
        if (it) {
            unlock(type) {
                postPluginUnlocked(it)
            }
        }
    }) {
        (context as IDialog).dialog.apply {
            val view = LayoutInflater.from(this@BasePluginView.context)
                .inflate(R.layout.dialog_set_default_home_free_unlock, null)
            setContentView(view)
            setCancelable(false)
            show()
            findViewById<View?>(R.id.btn_negative)?.setOnClickListener {
                dismiss()
                onResult(false)
            }
            findViewById<View?>(R.id.btn_positive)?.setOnClickListener {
                dismiss()
                if (console is ITutorial) {
                    console.goSetDefaultHomeApp(type) {
                        onResult(it)
                    }
                }
            }
        }
    }

    /**
     * Called once from createView with content as the parent; the returned view is attached only
     * later, in showContent.
     */
    abstract fun createContent(parent: ViewGroup): View

    open fun onPause() {
        log("onPause")
        resumed = false
        paused = true
    }

    open fun onResume() {
        log("onResume")
        resumed = true
    }

    /**
     * Runs then before onStart, so a caller's setup comes before the subclass start hook. Single
     * mode and console styles 0 and 2 hide the config button.
     */
    private fun showContent(then: () -> Unit) {
        titleView?.visibility = View.VISIBLE
        // addView throws if contentView already has a parent, which is why start empties content
        // first.
        content.addView(contentView)
        then.invoke()
        onStart()
        val consoleStyle = configs.getConsoleStyle()
        if (singleMode || consoleStyle == 0 || consoleStyle == 2) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
        }
    }

    /**
     * With an animated terminal, the content appears only after typing ends and this method
     * returns right away; without a terminal view, the content is shown at once.
     */
    open fun start(then: () -> Unit) {
        log("start")
        content.removeAllViews()
        terminalConsole?.let {
            if (isAnimated()) {
                it.startTyping(false) {
                    showContent(then)
                }
                return
            } else {
                it.visibility = View.GONE
            }
        }
        showContent(then)
    }

    open fun onStart() {
        log("onStart")
    }

    /**
     * Lists the whole catalog in a two-column grid. The go-premium button is hidden for premium or
     * purchased users.
     */
    open fun showSettings() {
        if (singleMode) {
            return
        }
        if (context !is IDialog) return
        val dialog = context.dialog
        dialog.apply {
            setContentView(R.layout.dialog_select_plugin)
            show()

            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = GridLayoutManager(this@BasePluginView.context, 2)
                setupList(this, dialog)
            }

            if (premium || PurchaseState.isPurchased()) {
                findViewById<View>(R.id.btn_go_premium).apply {
                    visibility = View.GONE
                }
            }

            findViewById<View>(R.id.btn_go_premium).setOnClickListener {
                (this@BasePluginView.context as IPremium).showPremium(false, "widget") { }
                // Clearing the dismiss listener before dismissing keeps "pnep" from being posted
                // when the user goes to the premium screen.
                setOnDismissListener { }
                dismiss()
            }

            setOnDismissListener {
                EventBus.getDefault().post(AnalyticsEvent("pnep"))
            }
        }
    }

    /**
     * Refreshes both premium flags. For a locked plugin that is allowed a tutorial, it locks after
     * 300 ms and shows the spotlight 500 ms after that.
     */
    fun scheduleTutorial(withTutorial: Boolean) {

        premium = (context as? IPremium)?.isPremium() == true
        premiumUnlocked = (context as? IPremium)?.isPremiumUnlocked() == true


        // Handler() binds to the calling thread's Looper, so this must run on a thread with a
        // Looper, normally the main thread.
        val handler = Handler()

        if (!plugin.isFree && canShowTutorial && !premiumUnlocked) {
            handler.postDelayed({
                // The lock is skipped once unregisterBus() has run, so a detached view is not
                // locked, and once a premium event has unlocked premium meanwhile. The inner
                // tutorial post has no such check.
                if (unregistered || premiumUnlocked) {
                    return@postDelayed
                }

                lock()
                if (firstTimeUsing && withTutorial) {
                    handler.postDelayed({
                        displayTutorial()
                    }, 500)
                }
            }, 300)
        }
    }

    private fun log(message: String) {
        Logger.d(this::class.java.simpleName, message)
    }

    /**
     * Reflects only the premium flag; PurchaseState is not consulted here.
     */
    fun isPro(): Boolean {
        return premium
    }

    /**
     * Colors apply only when the root view is a CardView.
     */
    open fun setBarColor(barColor: Int, cardColor: Int) {
        (view as? CardView)?.apply {
            setCardBackgroundColor(cardColor)
            view.findViewById<View>(R.id.bar).setBackgroundColor(barColor)
        }
    }

    /**
     * The color is stored so getters can read it later, and it reaches only the title and the
     * terminal views that the layout contains.
     */
    open fun applyTextColor(textColor: Int) {
        this.textColor = textColor
        titleView?.setTextColor(textColor)
        terminalConsole?.setColor(textColor)
    }

    /**
     * Hides the overlay and binds this slot to the plugin. Except for "premium", it computes the
     * partner slot and calls then when tryUnlock returns -1; for example, slot 1 gives partner 2.
     * The default then starts unlockSlot's earn-points flow, while the rate-us and set-home paths
     * pass postPluginUnlocked instead.
     */
    open fun unlock(reportValue: String, then: (slot: Int) -> Unit = { slot -> unlockSlot(slot) }) {
        trackEvent(reportValue, "unlock")
        view.findViewById<View>(R.id.view_lock_area).visibility = View.GONE
        PluginUnlocker(context).apply {
            bind(slot, plugin.id)
            if ("premium" != reportValue) {
                slot.let {
                    val other = if (it == 1) 2 else 1
                    if (tryUnlock(other) == -1) {
                        then(other)
                    }
                }
            }
        }
        if (!singleMode && configs.getConsoleStyle() != 1) {
            button.visibility = View.GONE
        }
        // Posted on every unlock, after the overlay and button changes.
        EventBus.getDefault().post(SlotChangedEvent(slot))
    }

    private fun displayTutorial(then: () -> Unit = {}) {
        trackEvent("plugin", "tutorial")
        // The circle is sized to the button's width, which is 0 until the button has been laid
        // out; the cast below needs an Activity context.
        val targetSize = button.width.toFloat()
        val activity = context as Activity
        val targetBuilder = SimpleTarget.Builder(activity)
        targetBuilder.setPoint(button)
        targetBuilder.setShape(Circle(targetSize))
        targetBuilder.setTitle(context.getString(R.string.tutorial_plugin_more_title))
        targetBuilder.setDescription(context.getString(R.string.tutorial_plugin_more_content))
        val target = targetBuilder.build()
        val tutorial = Spotlight.with(activity)
        tutorial.setOverlayColor(R.color.background)
        tutorial.setDuration(200L)
        tutorial.setAnimation(DecelerateInterpolator(2f))
        tutorial.setTargets(target)
        tutorial.setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
            override fun onStarted() {}

            // called when the tutorial has ended
            override fun onEnded() {
                then()
            }
        })
        tutorial.setClosedOnTouchedOutside(true)
        tutorial.start()
    }

    open fun registerBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * The flag is set first, so a lock that is still pending sees it even though unregistering
     * happens on the next line.
     */
    open fun unregisterBus() {
        unregistered = true
        EventBus.getDefault().unregister(this)
    }

    /**
     * Picks the layout in this order: single mode, then console style 1 for the terminal layout,
     * then the default. createContent is called last, so subclasses can already use view, button
     * and content.
     */
    fun createView(): View {
        view = LayoutInflater.from(context)
            .inflate(
                if (singleMode) R.layout.layout_new_plugin_single
                else if (configs.getConsoleStyle() == 1) R.layout.layout_new_plugin_terminal
                else R.layout.layout_new_plugin
                , parent, false
            )

        button = view.findViewById(R.id.btn_config)
        titleView = view.findViewById(R.id.title)
        titleView?.run {
            // Throws ClassCastException when the console is not an AdvanceConsole.
            typeface = (console as AdvanceConsole).typeface
        }
        content = view.findViewById(R.id.content)
        terminalConsole = view.findViewById(R.id.terminal_console)

        titleView?.text = title

        button.setOnClickListener {
            trackEvent("config", "click")
            showSettings()
        }
        // Tapping the content opens the picker only when this remote flag is set.
        if (RemoteConfigManager().getBoolean(RemoteConfigManager.getClickWidgetToChangeKey())) {
            content.setOnClickListener {
                trackEvent("config", "CLICK")
                showSettings()
            }
        }

        contentView = createContent(content)
        return view
    }

    /**
     * Each item gets a 5 dp gap on top and half of it on each side; for example, 15 px of spacing
     * gives top 15 and sides 7, because 7.5 is truncated.
     */
    private fun setupList(view: RecyclerView, dialog: Dialog?) {
        adapter.setNewData(PluginCatalog.plugins)

        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = DisplayUtil.dip2px(context, 5f).toFloat()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.top = spacing.toInt()
                outRect.left = (spacing / 2).toInt()
                outRect.right = (spacing / 2).toInt()
            }
        })

        view.adapter = adapter
        view.addOnItemTouchListener(object : OnItemClickListener() {

            // Clears the dismiss listener first so "pnep" is not posted. Free items and premium
            // users apply directly. Purchasers who are not premium go through the premium screen.
            // Everyone else goes through applyForFree or earnPoints under a key such as "plugin2",
            // and the item is applied only on APPLIED.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                dialog?.setOnDismissListener {}

                val item = this@BasePluginView.adapter.getItem(position) ?: return

                if (item.isFree || isPro()) {
                    trackEvent("config", "free_apply")
                    applyPlugin(item, dialog)
                } else {
                    if (PurchaseState.isPurchased()) {
                        (context as IPremium).showPremium(false, "widget") { state ->
                            when (state) {
                                IPremium.PurchaseResult.PURCHASED_SINGLE, IPremium.PurchaseResult.PURCHASED_VIP -> {
                                    applyPlugin(item, dialog)
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        if (context is IConfigBridge) {
                            trackEvent("config", "ep")
                            if (settings.getBoolean(RemoteConfigManager.getRewardedNotEnabledKey())) {
                                (context as IConfigBridge).apply {
                                    applyForFree("plugin$slot", "drawable://${item.imageRes}") { status ->
                                        if (status == IConfigBridge.Status.APPLIED) {
                                            applyPlugin(item, dialog)
                                        }
                                    }
                                }
                            } else {
                                (context as IConfigBridge).apply {
                                    earnPoints("plugin$slot", "drawable://${item.imageRes}", false) { status ->
                                        trackEvent("config", "$status")
                                        if (status == IConfigBridge.Status.APPLIED) {
                                            applyPlugin(item, dialog)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Notifies the console callback with this slot and the chosen item id, then closes the picker.
     */
    private fun applyPlugin(item: PluginItem, dialog: Dialog?) {
        trackEvent("select", item.id.toString())
        val callback = consoleCallback
        if (callback != null) {
            callback.onPluginSelected(slot, item.id)
        } else if (console is ConsoleCallback) {
            console.onPluginSelected(slot, item.id)
        }
        dialog?.dismiss()
    }
}
