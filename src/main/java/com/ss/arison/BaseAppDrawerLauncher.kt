/*
 * Adds a slide-up app drawer to the launcher: a sliding panel holding an alphabetically grouped
 * list of installed apps, a letter side bar that jumps within it, a banner slot, and shortcut
 * buttons. onSystemReady finds the views, then setupButtons picks the first banner and setupDrawer
 * fills the list and side bar, both from the same sorted list, so side-bar indices match adapter
 * positions. Icons are loaded on one background thread, cached by executable and posted back to
 * the main thread. A long press either starts a drag or opens a popup menu, depending on whether
 * the layout has a drag layer. The set-default-home flow is split across goSetDefaultHomeApp,
 * which arms pendingHomeSetting, and onResume, which reads the outcome and either reports success
 * or shows a guide dialog.
 */
package com.ss.arison

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.arison.a3is.BaseDockLauncher
import com.ss.arison.a3is.SetHomeHintActivity
import com.ss.arison.multiple.BaseThemePreviewLauncher
import com.ss.berris.IDialog
import com.ss.berris.SettingsFactory
import com.ss.berris.ads.AdsHelper
import com.ss.berris.analytics.Analytics
import com.ss.berris.impl.ProManager
import com.ss.berris.premium.PremiumUnlocker
import com.ss.common.Logger
import com.ss.common.campaign.Campaign
import com.ss.common.campaign.CampaignManager
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.SimpleTarget

import app.config.RemoteConfigManager

import indi.shinado.piping.abstraction.TerminalHelper
import indi.shinado.piping.bridge.ICampaignBridge
import indi.shinado.piping.bridge.ITutorial
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import indi.shinado.piping.pipes.system.AppInstallChangeEvent
import indi.shinado.piping.pipes.system.AppManager
import indi.shinado.piping.utils.WebsiteUtil

import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses provide a layout with the ids looked up in onSystemReady; without a drawer view,
 * setupButtons and setupDrawer return early, and without a drag layer, long presses open the popup
 * menu instead of dragging.
 */
abstract class BaseAppDrawerLauncher : BaseThemePreviewLauncher(), IAppDrawer, ITutorial {
    private var slidingPanel: SlidingUpPanelLayout? = null
    private var drawerInfoLayout: View? = null

    private var drawer: View? = null
    private var drawerList: RecyclerView? = null

    private var menuAppGroup: ViewGroup? = null


    /**
     * Counts only the resumes that followed an armed home-setting attempt; it is reported as 0 for
     * the first such resume and 1 for every later one.
     */
    private var resumeCount = 0
    /**
     * Armed before the user leaves to change the home app, and consumed once by the next onResume.
     */
    private var pendingHomeSetting = false

    private var dragLayer: View? = null
    private var dragIcon: ImageView? = null


    /**
     * Stays -1 until a banner is picked; onPanelExpanded records a display only when it is not -1.
     * If changeDrawerBanner matches no branch, the previous value is kept.
     */
    private var bannerType = -1
    /**
     * Each banner type number is appended to the remote-config key prefix to build its per-type
     * key, used both for the allowed display count and for the recorded count.
     */
    private var bannerTypeSetHome = 0
    private val bannerTypeRateUs = 1
    private val bannerTypeSetHomeAlt = 3
    private val bannerTypeCampaign = 4


    private var feedLoading = false
    /**
     * Used both to track ad events and to look up the ad unit id that is passed to the campaign.
     */
    private var feedAdId = AdsHelper.getDrawerAdId()
    private var infoShowing = false

    /**
     * Maps each section key to the list index of its first app. setupSideBar only adds keys that
     * are missing, so the map must be cleared before rebuilding from a changed list.
     */
    private val sequences = HashMap<String, Int>()

    /**
     * Holds "setH_" plus the caller's source name, and prefixes every tracked event of one
     * home-setting attempt.
     */
    private var pendingSetHomeKey = ""
    /**
     * Replaced by each goSetDefaultHomeApp call. It receives true from onResume, or false when the
     * guide dialog is declined or cancelled.
     */
    private var homeCallback: (Boolean) -> Unit = {}


    /**
     * Set in onInitCreate and read by onPanelExpanded, which skips the long-tap tutorial when it
     * is true.
     */
    var multipleLaunchersDetected = false
        private set

    /**
     * A single thread runs icon loads one at a time, in submission order. All shown reads and
     * writes of iconCache happen on that thread. It is shut down when the launcher is destroyed.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Keyed by pipe executable; once an icon is stored, every later bind of the same executable
     * reuses it instead of loading it again.
     */
    val iconCache = HashMap<String, Drawable>()
    /**
     * Created with no looper argument, so it posts to the thread that constructed the launcher,
     * the main thread for an activity; icon results go back through it.
     */
    val mainHandler = Handler()

    /**
     * Dragging starts only while the panel is not hidden yet. The list's touch listener then
     * consumes every event, so the list does not scroll, until ACTION_UP hands off to
     * onDragRelease.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun startDragging(pipe: Pipe, event: MotionEvent) {
        if (slidingPanel!!.panelState != SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel!!.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
            // The drag layer shows the floating icon while the panel is hidden; onDragRelease
            // hides it again.
            dragLayer!!.visibility = View.VISIBLE

            dragIcon!!.setImageDrawable(pipe.iconDrawable)

            onDragStart(event)

            drawerList!!.setOnTouchListener { _, event ->
                logMessage("touch: $event")
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // Each move repositions the floating icon under the finger; moveDragIcon
                        // is open, so subclasses can change this.
                        moveDragIcon(event)
                    }

                    MotionEvent.ACTION_UP -> {
                        onDragRelease(pipe, event)
                    }
                }

                true
            }
        }
    }

    /**
     * By default only places the icon at the press point, so it appears where the long press
     * happened.
     */
    open fun onDragStart(event: MotionEvent) {
        moveDragIcon(event)
    }

    /**
     * Picks one banner by priority: set-home (not the default home app and quota left), campaign
     * (quota left), rate-us (not pro and quota left), then a fallback ad or campaign. The campaign
     * and fallback branches run on resume only while the panel is expanded, so nothing is reloaded
     * behind a collapsed panel. For example, a resume with the app not default home and quota 3
     * against 1 shown still yields the set-home banner.
     */
    private fun changeDrawerBanner(isResume: Boolean) {
        drawer ?: return
        logDebug("change banner: $isResume")
        val container = drawer!!.findViewById<ViewGroup>(R.id.drawer_banner)
        // Shown up front; the ad and campaign paths may hide it again while they load or when they
        // fail.
        container.visibility = View.VISIBLE
        if (!isDefaultHomeApp() && isBannerAvailable(bannerTypeSetHome)) {
            bannerType = bannerTypeSetHome

            val banner = LayoutInflater.from(that).inflate(R.layout.drawer_banner_set_home, container, false)

            banner.findViewById<View>(R.id.btn_positive).setOnClickListener {
                goSetDefaultHomeApp("banner") {}
            }

            banner.findViewById<View>(R.id.btn_negative).setOnClickListener {
                // Dismissing records nothing, so a later call may show the same banner again.
                container.removeAllViews()
                container.visibility = View.GONE
            }

            container.removeAllViews()
            container.addView(banner)
            return
        } else if (isBannerAvailable(bannerTypeCampaign) && (!isResume || slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED)) {
            bannerType = bannerTypeCampaign
            container.removeAllViews()

            // With feed ads enabled an ad is loaded, and loadCampaignInto falls back to the
            // campaign view if it fails; otherwise the campaign view is shown directly.
            if (AdsHelper.isEnabled(feedAdId)) {
                loadCampaignInto(container)
            } else {
                logMessage("not enabled, display campaign")
                showBannerCampaign(container)
            }
            return
        } else if (!ProManager.isPro() && isBannerAvailable(bannerTypeRateUs)) {
            bannerType = bannerTypeRateUs

            val banner = LayoutInflater.from(that).inflate(R.layout.drawer_banner_rate_us, container, false)

            banner.findViewById<View>(R.id.btn_positive).setOnClickListener {

                Analytics.logAction(that, "RateUs", "perfect")

                rateOnStore()
                container.removeAllViews()

                // Uses the same key format as isBannerAvailable, so it updates the same counter
                // that limits this banner.
                val key = RemoteConfigManager.getMaxDisplayDrawerKey() + bannerType.toString()
                logMessage("banner update: $bannerType")
                configurations.updateCampaignLastDisplayTime(key, 100)
            }

            banner.findViewById<View>(R.id.btn_negative).setOnClickListener {
                Analytics.logAction(that, "RateUs", "bad")

                WebsiteUtil.sendEmail(that, "feedback@mail.example", "Aris feedback", "")

                container.removeAllViews()
                configurations.clearFirstTimeWith("tutorial_rate_us")
            }

            container.removeAllViews()
            container.addView(banner)
            return
        } else if (!isResume || slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            // This branch does not check isBannerAvailable, so it is the fallback whenever the
            // branches above do not apply.
            bannerType = bannerTypeSetHomeAlt

            container.removeAllViews()
            if (AdsHelper.isEnabled(feedAdId)) {
                loadCampaignInto(container)
            } else {
                logMessage("not enabled, display campaign")
                showBannerCampaign(container)
            }
        }

        logMessage("banner = $bannerType")
    }

    private fun loadCampaignInto(container: ViewGroup) {
        // Kept hidden until an ad arrives. If loadFeedAd returns early, or the back key is pending
        // when the result comes, the container stays hidden.
        container.visibility = View.GONE
        loadFeedAd {
            if (isBackKeyPending) return@loadFeedAd

            if (it == null) {
                logMessage("failed, display campaign")
                showBannerCampaign(container)
            } else {
                container.visibility = View.VISIBLE
                showCampaignView(it, container)
            }
        }
    }

    /**
     * Needs drawer to be set first. The buttons are wired at once, and the first banner is picked
     * with isResume false, so every branch can apply.
     */
    private fun setupButtons() {
        drawer ?: return

        drawerInfoLayout = drawer!!.findViewById(R.id.drawer_info_layout)
        menuAppGroup = drawerInfoLayout!!.findViewById<ViewGroup>(R.id.menu_app_group)

        drawer!!.findViewById<View>(R.id.btn_themes).setOnClickListener {
            TerminalHelper.go(that, 2, 1048592)
        }

        drawer!!.findViewById<View>(R.id.btn_wallpaper).setOnClickListener {
            val intent = Intent(Intent.ACTION_SET_WALLPAPER)
            that.startActivity(Intent.createChooser(intent, "Select Wallpaper"))
        }

        drawer!!.findViewById<View>(R.id.btn_setting).setOnClickListener {
            TerminalHelper.go(
                that, null, 1, SettingsFactory()
                    .createIntent(that, this, this.packageName), 1048592
            )
        }

        changeDrawerBanner(false)

    }

    /**
     * The banner is allowed while its shown count is below the remote maximum. For example, type 1
     * with a maximum of 2 and 2 shows gives false.
     */
    private fun isBannerAvailable(type: Int): Boolean {
        val countKey = RemoteConfigManager.getMaxDisplayDrawerKey() + type.toString()
        val maxDisplayTimes = getRemoteConfig().getInt(countKey)
        val displayTimes = configurations.getCampaignDisplayTimes(countKey)

        logMessage("isBannerAvailable: $type, $maxDisplayTimes, $displayTimes")

        return maxDisplayTimes > displayTimes
    }

    private fun setupDrawer() {
        drawer ?: return

        // The spinner is hidden before loading the list, so loading happens synchronously here.
        drawer!!.findViewById<View>(R.id.progressBar).visibility = View.GONE
        val list = loadPipes()
        drawerList = drawer!!.findViewById(R.id.app_drawer)
        setupPipeList(drawerList!!, list)
        // The side bar gets the same sorted list as the adapter, so each recorded index is an
        // adapter position.
        setupSideBar(drawerList!!, list)
    }

    /**
     * Only a home state of 1 opens the hint activity; any other value does nothing here, while the
     * caller's pending flag still waits for onResume.
     */
    private fun showSetHomeHint(openCallback: Boolean) {
        val type = PremiumUnlocker(that).getDefaultHomeState()
        if (type == 1) {
            SetHomeHintActivity.start(that, openCallback)
        }
    }

    /**
     * feedLoading blocks overlapping loads and is cleared inside the listener callbacks, or at once
     * with a null result when no campaign is handed out. onAdLoaded passes nothing on when the
     * campaign is null.
     */
    private fun loadFeedAd(onResult: (Campaign?) -> Unit) {
        if (feedLoading) return
        // Both early returns skip onResult entirely, so callers get no callback in those cases.
        if (isRecreating) return
        feedLoading = true
        getAdsTracker().trackLoad(feedAdId)
        logDebug("loadFeedAd $feedAdId")
        getAdsTracker().trackRequest(feedAdId)

        val campaign = CampaignManager.getCampaign()

        if (campaign != null) {
            logDebug("init")
            campaign.init(that, AdsHelper.getAdUnitId(that, feedAdId))
            // The listener is set before loadAd, so a result that comes back quickly still reaches
            // it.
            campaign.setListener(object : Campaign.Listener {
                override fun onError(campaign: Campaign?, message: String?) {
                    feedLoading = false
                    onResult(null)
                    logDebug("onError:$message")
                    getAdsTracker().trackError(feedAdId, message ?: "NULL")
                }

                override fun onAdLoaded(campaign: Campaign?) {
                    feedLoading = false
                    logDebug("onAdLoaded:${campaign?.name}")
                    getAdsTracker().trackRequest(feedAdId)
                    if (campaign != null) {
                        onResult(campaign)
                    }
                }
            })

            campaign.loadAd()
        } else {
            logDebug("null")
            feedLoading = false
            onResult(null)
        }

    }

    private fun logDebug(s: String) {
        Logger.d("AppDrawerAds", s)
    }

    private fun rateOnStore() {
        // Opens this package's listing page on the store.
        WebsiteUtil.start(that, "https://play.google.com/store/apps/details?id=${that.packageName}")

    }

    /**
     * Builds one flat event name; for example key "setH_banner" and value "click" give
     * "T6_setH_banner_click".
     */
    fun trackEvent(key: String, value: String) {
        Analytics.logEvent(that, "T6_${key}_$value")

    }

    /**
     * Open for subclasses; the base re-picks the banner as a non-resume call, so every branch can
     * apply after each collapse.
     */
    open fun onPanelCollapsed() {

        logMessage("collapsed. change banner")
        changeDrawerBanner(false)
    }

    /**
     * Records a display for the current banner. Types other than rate-us and set-home map to an
     * empty action; for example a campaign banner logs "T6__show".
     */
    open fun onPanelExpanded() {
        Analytics.logAction(that, "drawer", "show")
        if (bannerType != -1) {
            val action =
                when (bannerType) {
                    bannerTypeRateUs -> "RateUs"
                    bannerTypeSetHome -> "banner"
                    else -> ""
                }

            trackEvent(action, "show")

            val key = RemoteConfigManager.getMaxDisplayDrawerKey() + bannerType.toString()
            logMessage("banner update: $bannerType")
            configurations.updateCampaignLastDisplayTime(key)
        }

        // getChildAt(0) is the first visible row, so the spotlight needs the list to be laid out;
        // if no row exists yet, no tutorial is shown.
        if (!multipleLaunchersDetected && configurations.isFirstTimeUsing("long_tap_to_add")) {
            val target = drawerList!!.getChildAt(0)?.findViewById<View>(R.id.drawer_icon)

            if (target != null) {

                // The spotlight circle is sized to the icon's width.
                val size = target.width.toFloat()

                val spotlightTarget = SimpleTarget.Builder(that)
                    .setPoint(target)
                    .setShape(Circle(size))
                    .setTitle(getString(R.string.tutorial_long_tap_title))
                    .setDescription(Html.fromHtml(getString(R.string.tutorial_long_tap_content)))
                    .build()

                val showcase = Spotlight.with(that)
                showcase.setOverlayColor(R.color.background)
                showcase.setDuration(200)
                showcase.setAnimation(DecelerateInterpolator(2f))
                showcase.setTargets(spotlightTarget)
                showcase.setClosedOnTouchedOutside(true)
                showcase.start()
            }
        }
    }

    private fun setupPipeList(drawerList: RecyclerView, pipes: List<Pipe>) {
        // The list is given its data before it is attached, so the first layout already shows
        // every app.
        adapter.setNewData(pipes)
        drawerList.adapter = adapter

        drawerList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        drawerList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(ada: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem can return null, so nothing starts when the position is out of range.
                val item = adapter.getItem(position)

                item?.startExecution()

            }

            override fun onItemLongClick(ada: BaseQuickAdapter<*, *>?, view: View, position: Int, ev: MotionEvent) {
                if (dragLayer != null) {
                    // adapter.data is indexed directly, so the position must be valid for the
                    // current list.
                    val pipe = adapter.data[position]
                    startDragging(pipe, ev)
                } else {
                    showPipePopupMenu(position, view, ev)
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    private fun showPipePopupMenu(position: Int, view: View, event: MotionEvent) {
        // MenuBuilder and MenuPopupHelper are restricted appcompat classes, hence the
        // RestrictedApi suppression; they are used here so that icons can be forced to show.
        val menu = MenuBuilder(that)
        val menuInflater = MenuInflater(that)
        menuInflater.inflate(R.menu.menu_app_popup, menu)

        val popup = MenuPopupHelper(that, menu, view)
        popup.setForceShowIcon(true)
        menu.setCallback(object : MenuBuilder.Callback {
            override fun onMenuModeChange(menu: MenuBuilder) {

            }

            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                val pipe = adapter.data[position]

                when (item.itemId) {
                    R.id.add -> {

                        // In this branch, Add only hides the panel and spotlights the dock, and
                        // only once per first-time key (or always in debug mode), and only in a
                        // BaseDockLauncher.
                        if (isPipeAddable(pipe)) {
                            if (configurations.isFirstTimeUsing("add_app_to_folder") || ProManager.isDebugMode()) {
                                if (this@BaseAppDrawerLauncher is BaseDockLauncher) {
                                    slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)

                                    // The spotlight is posted 500 ms later, so it is placed after
                                    // the panel has been told to hide.
                                    Handler().postDelayed({
                                        val dockLauncher = (this@BaseAppDrawerLauncher as BaseDockLauncher)
                                        val target = dockLauncher.getDockView()

                                        if (target != null) {
                                            val size = target.width.toFloat()

                                            val spotlightTarget = SimpleTarget.Builder(that)
                                                .setPoint(target)
                                                .setShape(Circle(size))
                                                .setTitle(getString(R.string.tutorial_app_added))
                                                .setDescription(Html.fromHtml(getString(R.string.tutorial_app_added_content)))
                                                .build()

                                            val showcase = Spotlight.with(that)
                                            showcase.setOverlayColor(R.color.background)
                                            showcase.setDuration(200)
                                            showcase.setAnimation(DecelerateInterpolator(2f))
                                            showcase.setTargets(spotlightTarget)
                                            showcase.setClosedOnTouchedOutside(true)
                                            showcase.start()
                                        }

                                    }, 500)


                                }
                            }

                        }
                    }

                    R.id.info -> {
                        AppManager.info(that, pipe.executable)
                    }

                    R.id.uninstall -> {
                        AppManager.uninstall(that, pipe.executable)
                    }
                }

                return true
            }

        })

        popup.show()

    }

    private fun hideInfo() {
        infoShowing = false
        drawerInfoLayout!!.visibility = View.GONE

    }


    /**
     * The display is tracked before the view is built. The view style comes from a remote-config
     * value.
     */
    private fun showCampaignView(campaign: Campaign, container: ViewGroup) {
        getAdsTracker().trackDisplay(feedAdId)
        logDebug("do display: $feedAdId")
        val view = campaign.createView(that, RemoteConfigManager().getInt(RemoteConfigManager.getAppDrawerAdTypeKey()))
        container.removeAllViews()
        container.addView(view)
    }

    /**
     * Leaves the campaign to the host activity when it implements ICampaignBridge; its callbacks
     * show or hide the container. Otherwise the slot is hidden.
     */
    private fun showBannerCampaign(container: ViewGroup) {
        val activity = that
        if (activity is ICampaignBridge) {
            activity.displayCampaign(container, RemoteConfigManager.getCampaignAppDrawerKey(), "drawer", {
                container.visibility = View.VISIBLE
            }, {
                container.visibility = View.GONE
            })
        } else {
            container.visibility = View.GONE
        }
    }

    private fun setupSideBar(drawerList: RecyclerView, apps: List<Pipe>) {
        val sideBarView = drawer!!.findViewById<QuickSideBarView>(R.id.quickSideBarView)
        val topTipsView = drawer!!.findViewById<QuickSideBarTipsView>(R.id.quickSideBarTipsView)

        // The list is sorted by key, so letters come out in order. For example, keys [*, A, A, C]
        // give letters [*, A, C] and sequences {*:0, A:1, C:3}.
        val letters = ArrayList<String>()
        for (i in apps.indices) {
            val key = pipeSectionKey(apps[i])
            if (!sequences.containsKey(key)) {
                letters.add(key)

                sequences[key] = i
            }
        }

        sideBarView.setLetters(letters)
        sideBarView.setOnQuickSideBarTouchListener(object : OnQuickSideBarTouchListener {
            override fun onLetterTouching(touching: Boolean) {
                topTipsView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
            }

            override fun onLetterChanged(letter: String, index: Int, y: Float) {
                topTipsView.setText(letter, index, y)
                // Scrolls so that the first app of the letter sits at the top, with offset 0.
                if (sequences.containsKey(letter)) {
                    val position = sequences[letter] ?: 0
                    (drawerList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
        })
    }

    /**
     * Takes the first character of the searchable name, or of the display name if that is empty,
     * and upper-cases it in the default locale. Only A–Z is kept and everything else becomes "*".
     * For example, "maps" gives "M" and "3D Viewer" gives "*".
     */
    private fun pipeSectionKey(pipe: Pipe): String {
        var displayName = pipe.searchableName.toString()

        if (displayName.isEmpty()) displayName = pipe.displayName

        if (displayName.isEmpty()) return "*"

        val key = "" + displayName[0]

        val upper = key.uppercase(Locale.getDefault())

        // For a one-letter string this is the range check from A to Z.
        return if ("A".compareTo(upper) <= 0 && "Z".compareTo(upper) >= 0) {
            upper
        } else {
            "*"
        }
    }

    /**
     * Sorts by section key only. Collections.sort is stable, so apps sharing a key keep the order
     * they had in the list. "*" (code 42) sorts before "A" (code 65), so non-letter apps come
     * first.
     */
    private fun loadPipes(): List<Pipe> {
        val pipes = (pipeManager.getBasePipeById(2) as ApplicationPipe).all

        Collections.sort(pipes) { o1, o2 ->
            val key1 = pipeSectionKey(o1)
            val key2 = pipeSectionKey(o2)
            key1.compareTo(key2)
        }

        return pipes
    }

    /**
     * An inner-class instance, so every bind reaches this launcher's executor, iconCache and
     * mainHandler.
     */
    private val adapter = AppDrawerAdapter()

    /**
     * Shown when the user comes back without the home setting done. The positive button re-arms
     * pendingHomeSetting, so the next onResume checks again; declining or cancelling reports false
     * to the callback.
     */
    private fun showSetHomeDialog() {
        val dialog = (that as IDialog).createDialog()
        dialog.setContentView(R.layout.dialog_set_default_home_guide)
        dialog.show()

        val message1 = dialog.findViewById<TextView>(R.id.message1)
        message1.text = Html.fromHtml(that.getString(R.string.default_home_app_message1, that.getString(R.string.app_name)))
        val message2 = dialog.findViewById<TextView>(R.id.message2)
        message2.text = Html.fromHtml(that.getString(R.string.default_home_app_message2, that.getString(R.string.app_name)))

        val btnPositive = dialog.findViewById<View>(R.id.btn_positive)

        btnPositive.setOnClickListener {
            trackEvent(pendingSetHomeKey, "try2")
            // Unlike goSetDefaultHomeApp, which passes true, this retry passes false on to the
            // hint activity.
            showSetHomeHint(false)

            pendingHomeSetting = true

            dialog.dismiss()
        }

        val btnDone = dialog.findViewById<View>(R.id.btn_negative)

        btnDone.setOnClickListener {
            homeCallback.invoke(false)
            dialog.dismiss()
        }

        dialog.setOnCancelListener {
            homeCallback.invoke(false)
        }
    }

    /**
     * Install events with flag 2 insert the app into the list; any other flag removes it. A new
     * app goes after every app whose key sorts at or before its own: with keys [*, A, B, B, D], a
     * new "C" app is inserted at 4 and a new "A" app at 2. The side bar's letters and sequences
     * are then rebuilt from the list.
     */
    @SuppressLint("Range")
    @Subscribe
    fun onAppInstallChange(event: AppInstallChangeEvent) {
        val flag = event.flag
        val app = event.app

        if (flag == 2) {
            val key = pipeSectionKey(app)
            val index = adapter.data.count { pipeSectionKey(it) <= key }

            adapter.addData(index, app)
        } else {
            adapter.remove(app)
        }
        sequences.clear()
        setupSideBar(drawerList!!, adapter.data)
    }

    override fun onResume() {
        super.onResume()

        // Runs once per armed attempt. A value of 1 reports true; any other value opens the guide
        // dialog, whose retry can arm another round. For example, a first check returning 1 for
        // key "setH_banner" logs "T6_setH_banner_0_1".
        if (pendingHomeSetting) {
            pendingHomeSetting = false
            val value = PremiumUnlocker(that).getHomeSettingValue()

            logMessage("settingHomeApp: $value")

            trackEvent(pendingSetHomeKey, "${if (resumeCount == 0) 0 else 1}_$value")

            if (value == 1) {
                homeCallback.invoke(true)
            } else {
                showSetHomeDialog()
            }

            resumeCount++
        }

        // Runs after the home check, so a set-home banner is no longer chosen once
        // isDefaultHomeApp turns true.
        changeDrawerBanner(true)
    }

    /**
     * Returns true when more than one activity answers this launcher's start action in the default
     * category.
     */
    private fun detectMultipleLaunchers(): Boolean {
        val intent = Intent("com.ss.aris.start")
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        val infos = that.packageManager.queryIntentActivities(intent, 0)

        return infos.size > 1
    }

    override fun onDestroy() {
        // The icon executor is shut down before the activity tears down: queued loads may still
        // finish, but no new ones are accepted.
        executor.shutdown()
        super.onDestroy()
    }

    override fun onInitCreate() {
        super.onInitCreate()
        multipleLaunchersDetected = detectMultipleLaunchers()
    }

    override fun onSystemReady() {
        super.onSystemReady()

        if (!ProManager.isPro()) {
            configurations.isFirstTimeWith("rate_us")
        }

        slidingPanel = findViewById(R.id.slidingUpPanel)
        if (slidingPanel != null) {
            slidingPanel!!.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelSlide(view: View, slideOffset: Float) {
                    // Maps the slide offset to background alpha and clamps it to 0..255. For
                    // example, offset 0.5 gives 100, and a full slide (1.0) gives 200, so the
                    // background never becomes fully opaque.
                    val alpha = max(0, min(255, (slideOffset * 200).toInt()))
                    try {

                        drawer?.setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha))
                    } catch (e: Exception) {
                        drawer?.setBackgroundColor(Color.TRANSPARENT)
                    }

                }

                override fun onPanelStateChanged(view: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                    // Collapsing brings the keyboard back and re-picks the banner; expanding
                    // records the banner display and may show the tutorial.
                    if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        showInputMethod(true)

                        onPanelCollapsed()

                    } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        onPanelExpanded()
                    }

                }

            })
        }


        // These lookups must come before setupButtons and setupDrawer, which return early when
        // drawer is null.
        drawer = findViewById(R.id.drawer)

        dragLayer = findViewById(R.id.drag_layer)

        dragIcon = findViewById(R.id.drag_icon)

        setupButtons()

        setupDrawer()

    }

    /**
     * Compares this package with the package that resolves the HOME intent; when no default home
     * is set, the match is usually the system chooser, so the result is false.
     */
    fun isDefaultHomeApp(): Boolean {
        val pm = that.packageManager

        val selector = Intent(Intent.ACTION_MAIN)
        selector.addCategory(Intent.CATEGORY_HOME)

        val resolveInfo = pm.resolveActivity(selector, PackageManager.MATCH_DEFAULT_ONLY)

        val homePackage = resolveInfo.activityInfo.packageName

        Logger.d("HOME_INTENT_PKG", homePackage)

        return that.packageName == homePackage

    }

    /**
     * The key, the callback and the pending flag are all set before the hint opens, so the
     * onResume after the user returns evaluates this attempt with this callback.
     */
    override fun goSetDefaultHomeApp(key: String, then: (Boolean) -> Unit) {
        pendingSetHomeKey = "setH_$key"
        trackEvent(pendingSetHomeKey, "click")
        pendingHomeSetting = true
        homeCallback = then
        showSetHomeHint(true)
    }

    override fun expandPanel() {
        slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
        // The keyboard is hidden so it does not cover the expanded drawer.
        hideInputMethod(true)
    }

    /**
     * The base only ends the drag. Installing a listener that returns false gives touches back to
     * the list; subclasses override this to act on the dropped pipe.
     */
    open fun onDragRelease(pipe: Pipe, event: MotionEvent) {
        dragLayer!!.visibility = View.GONE
        drawerList!!.setOnTouchListener { _, _ -> false }

    }

    /**
     * Moves the icon's top-left corner to the raw touch point; for example rawX 300 and rawY 800
     * become margins 300 and 800. The icon's parent must use RelativeLayout params, or the cast
     * fails.
     */
    open fun moveDragIcon(event: MotionEvent) {
        val lp = dragIcon!!.layoutParams as RelativeLayout.LayoutParams

        lp.leftMargin = event.rawX.toInt()
        lp.topMargin = event.rawY.toInt()

        dragIcon!!.layoutParams = lp
    }


    /**
     * Back first closes the info layer, then hides an expanded panel (hidden, not collapsed), and
     * only otherwise falls through to the default handling.
     */
    override fun onBackKeyPressed(): Boolean {
        if (infoShowing) {
            hideInfo()
            return true
        } else if (slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel?.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
            return true
        }


        return super.onBackKeyPressed()
    }

    inner class AppDrawerAdapter : BaseQuickAdapter<Pipe, BaseViewHolder>(R.layout.item_drawer) {
        override fun convert(helper: BaseViewHolder, item: Pipe) {
            // The label is set at once; the icon follows from the background thread.
            helper.setText(R.id.drawer_label, item.displayName)

            executor.execute {
                // The first bind of an executable loads its default icon and stores it; later
                // binds take the cached one.
                val icon = iconCache[item.executable] ?: run {
                    val icon = item.defaultIconDrawable
                    iconCache[item.executable] = icon

                    icon
                }

                // The drawable is handed to the main thread, because views may only be changed
                // there.
                mainHandler.post {
                    helper.setImageDrawable(R.id.drawer_icon, icon)
                }
            }

        }
    }
}
