/*
 * Base home screen of the sandbox: it inflates the home layout, wires the header buttons, a
 * horizontal strip of suggested apps and a four-column grid of sandbox apps, and leaves data
 * loading, config handling and the stop, clear and uninstall actions to subclasses. onViewCreated
 * sets things up in a fixed order: both adapters are built before the init methods that use them,
 * and mCreated is set last so that visibility callbacks only touch views that exist. The
 * reward-video and interstitial ad view models are created on first use and released in onDestroy.
 * The count of reward videos watched, stored through ADHelper, drives the ad button's label, its
 * click behaviour and the guide popup. Suggested-app impressions are tracked on resume, when the
 * page becomes visible and whenever the strip stops scrolling.
 */
package com.hello.sandbox.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import apps.AppItem

import cbfg.rvadapter.RVAdapter

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADInterstitialsViewModel
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.ad.FakeADActivity
import com.hello.sandbox.ad.RewardAdViewModel
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.Cu
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.common.util.Vu
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.suggest.OnSuggestItemClickListener
import com.hello.sandbox.suggest.SuggestAppChecker
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.base.BaseFragment
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.ui.upgrade.UpgradeAppViewModel
import com.hello.sandbox.ui.upgrade.UpgradeChecker
import com.hello.sandbox.ui.upgrade.UpgradeInfo
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.GuideFirstShowUtil
import com.hello.sandbox.util.MarketHelper
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.TimeHelper
import com.hello.sandbox.util.WorkModeUtil
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.HandleAppPopup
import com.hello.sandbox.view.PaddingDecoration
import com.hello.sandbox.view.SpacesDecoration
import com.hello.sandbox.view.showPopup

import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import java.util.ArrayList

import kotlin.Pair

import org.json.JSONObject

import toast.ToastHelper

import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.databinding.FragmentHomeBinding

/**
 * Subclasses supply the app list (initData), the reaction to a fresh config and the per-app
 * actions from the long-press menu; they may also override how the two recycler views are set up.
 */
abstract class BaseHomeFrag : BaseFragment(), OnSuggestItemClickListener, SuggestAppChecker {

    /**
     * Public and lateinit: it is only valid between onCreateView and onDestroyView, and the
     * companion handlers reach it through the fragment.
     */
    lateinit var binding: FragmentHomeBinding
    private lateinit var mAdapter: RVAdapter<AppItem>
    lateinit var marketViewModel: MarketViewModel

    private lateinit var mSuggestAdapter: RVAdapter<SuggestAppInfo>
    /**
     * Suggested apps whose impressions were last reported; only the comparison branch of
     * trackHomeSuggest reads or replaces it.
     */
    var mTrackSuggestAppList: List<SuggestAppInfo> = ArrayList()
    /**
     * Backing list for impression tracking; trackHomeSuggest indexes it with the strip's visible
     * adapter positions.
     */
    var mSuggestAppList: List<SuggestAppInfo> = ArrayList()
    /**
     * Becomes true only at the end of onViewCreated, so setUserVisibleHint doesn't reach the
     * lateinit binding or adapters before they exist.
     */
    private var mCreated = false
    /**
     * Both ad view models are created lazily, so every use outside their init paths checks
     * isInitialized first.
     */
    private lateinit var rewardAdViewModel: RewardAdViewModel
    private lateinit var aDInterstitialsViewModel: ADInterstitialsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // The reward view model exists only if a reward video was requested; the mediation manager
        // of its last loaded ad is released here.
        if (::rewardAdViewModel.isInitialized) {
            val ad = rewardAdViewModel.rewardVideoAd.value
            ad?.mediationManager?.destroy()
        }
        if (::aDInterstitialsViewModel.isInitialized) {
            aDInterstitialsViewModel.destroy()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The bubble sits in this view's overlay; the home's next view shows it again.
        PopupCommonProblem.remove(binding)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The return-from-app ad is checked before the reward-button setup, so the interstitial
        // activity is started first.
        showBackFromAppAd()
        setUpLookAd()
        // Only the visible home page reports suggested-app impressions on resume; the visible-hint
        // path covers the case where the page becomes visible later.
        if (userVisibleHint) {
            trackHomeSuggest(binding.suggestRecyclerView, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCommon()
        // The common-problem bubble points at its button once the home is laid out.
        binding.root.post { PopupCommonProblem.show(binding) }

        // The suggest adapter gets this fragment twice, once as the click listener and once as the
        // checker; it must exist before initSuggested attaches it.
        mSuggestAdapter = RVAdapter(requireContext(), SuggestAdapter(this, this))
        mSuggestAdapter.bind(suggestRecyclerView())
        initSuggested()

        // Built before initSandBoxApp, which assigns it to the grid and installs the long-press
        // handler on it.
        mAdapter = RVAdapter(requireContext(), AppsAdapter())
        mAdapter.bind(appRecyclerView())
        initSandBoxApp()

        pullConfig()

        initData()


        // Scoped to the fragment, but observed with the view's lifecycle, so a recreated view
        // subscribes again and no updates reach a destroyed view.
        marketViewModel = ViewModelProvider(this)[MarketViewModel::class.java]
        marketViewModel.marketIntent.observe(viewLifecycleOwner) {
            fragmentOwner.hideLoading()
            MarketHelper.gotoMarket(fragmentOwner.hostActivity(), it)
        }

        // Set last: anything that runs before this point must not rely on setUserVisibleHint
        // having tracked the strip or set up the ad button.
        mCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visible hint can arrive before the view exists; the flag makes that early call a
        // no-op.
        if (mCreated && isVisibleToUser) {
            trackHomeSuggest(suggestRecyclerView(), true)
            setUpLookAd()
        }
    }

    /** Back from an app opened from the space: the interstitial of that slot shows, once. */
    private fun showBackFromAppAd() {
        // The static flag is set elsewhere when an app is launched from the space; without it
        // nothing is shown on resume.
        if (!ADLauncherActivity.hasLaunchApp) {
            return
        }
        // Cleared before the slot check, so one app launch yields at most one interstitial even if
        // the slot is off or the user comes back again.
        ADLauncherActivity.hasLaunchApp = false
        if (ADHelper.adEnabled("YOUR_INTERSTITIAL_AD_SLOT_ID", "ad_slot_tag_back_from_launcher_app")) {
            startActivity(Intent(requireContext(), FakeADActivity::class.java))
        }
    }

    private fun initCommon() {
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageSetSecret) {
            startActivity(Intent(it.context, SettingPasswordActivity::class.java))
        }
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageChangeIcon) {
            startActivity(Intent(it.context, ChangeAppIconActivity::class.java))
        }
        // Opening the help page counts as seeing the common-problem bubble, so the count is
        // recorded and the bubble is removed at once.
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageCommonProblem) {
            WebviewAct.start(requireContext(), Constant.URL_APP_QUESTION, "常见问题")
            GuideFirstShowUtil.recordCommonProblemPopupShowCount(requireContext())
            PopupCommonProblem.remove(binding)
        }
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageTutorial) {
            // The tutorial URL depends on whether work mode has been added; the companion's
            // openTutorial makes the same choice.
            val toUrl = if (WorkModeUtil.isWorkModeAdded(App.getApp())){
                Constant.URL_APP_TUTORIAL_PRO
            }else{
                Constant.URL_APP_TUTORIAL
            }
            WebviewAct.start(requireContext(), toUrl, "新手教程")
        }
        // Both header slots are made visible before the channel check, which may relabel them and
        // give them other handlers.
        binding.ilHomeCenterLayout.rlSetSecret.visibility = View.VISIBLE
        binding.ilHomeCenterLayout.rlChangeIcon.visibility = View.VISIBLE
        // On this channel the first slot opens the screen-orientation settings and the second
        // opens the app lock (password settings), so the icon-change screen is not reachable from
        // these two buttons.
        if (ChannelHelper.isXiaomi()){
            binding.ilHomeCenterLayout.imageSetSecret.setImageResource(R.drawable.home_rotate_screen)
            binding.ilHomeCenterLayout.tvSetSecret.text = "屏幕翻转"
            ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageSetSecret) {
                startActivity(Intent(it.context, ScreenOrientationActivity::class.java))
            }

            binding.ilHomeCenterLayout.imageChangeIcon.setImageResource(R.drawable.home_set_secret)
            binding.ilHomeCenterLayout.tvChangeIcon.text = "应用锁"
            ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageChangeIcon) {
                startActivity(Intent(it.context, SettingPasswordActivity::class.java))
            }
        }
        if (ChannelHelper.isOppo()) {
            binding.tvMyAppsTip.visibility = View.INVISIBLE
        }
        ViewUtil.singleClickListener(binding.rlService) {
            WebviewAct.start(
                requireContext(), Constant.URL_APP_FEEDBACK, "联系客服"
            )
        }
        // The impression event for the reward offer is logged only when the server switch, the
        // channel and the slot all allow that ad.
        if (ADHelper.serverADSwitch() && ADHelper.enableAdForChannel()
            && ADHelper.adSlotEnable("YOUR_REWARD_AD_CODE_ID", "ad_slot_tag_no_ad_by_view_ad")){
            SensorsAnalyticsSdkHelper.getInstance().trackMV("inspirational_ad_popup")
        }
        // The label is set from the stored count before the click handler is attached, so the
        // button shows progress such as 2/3 right away.
        setTvLookAdButtonText()
        ViewUtil.singleClickListener(binding.tvLookAd) {
            // Count 3 shows a toast and returns early, leaving the free-ad bubble in place; count
            // 0 asks for confirmation first; any other value, above 3 included, plays a video at
            // once.
            val currentLookCount = ADHelper.readLookRewardViewCount()
            if (currentLookCount == 3) {
                ToastUtil.message("全天免广告特权已发")
                return@singleClickListener
            } else if (currentLookCount == 0) {
                showPopup(
                    BasePopup(
                        fragmentOwner.hostActivity(),
                        "看视频免广告",
                        "您只需观看3个激励视频，就可全天无广告打扰，是否观看？",
                        { showRewardVideoAd(1) },
                        {},
                        "确认",
                        "取消"),
                    fragmentOwner.hostActivity()
                )
            }else {
                showRewardVideoAd(1)
            }
            // On the confirmation path the bubble is removed as soon as the dialog opens, whether
            // or not the user confirms.
            PopupCommonFreeAd.remove(binding)
        }
    }

    private fun initRewardAdViewModel() {
        // Observers are registered only once, on the fragment itself, so repeated video requests
        // don't stack callbacks and results still arrive if the view is rebuilt.
        if (!::rewardAdViewModel.isInitialized) {
            rewardAdViewModel = RewardAdViewModel.newViewModel(this, "ad_reward")
            // A null ad means loading failed: the spinner started by showRewardVideoAd is hidden
            // either way, and only a real ad is shown.
            rewardAdViewModel.rewardVideoAd.observe(this) { ad ->
                fragmentOwner.hideLoading()
                if (ad == null) {
                    ToastUtil.message("获取广告失败，请检查网络")
                    return@observe
                }
                rewardAdViewModel.showRewardVideoAd(
                    ad, fragmentOwner.hostActivity(), "YOUR_REWARD_AD_CODE_ID", "ad_slot_tag_no_ad_by_view_ad"
                )
            }
            // On a successful reward the stored count becomes rewardCount (1 from the button, 3
            // from the guide popup), the label is refreshed, and the new count is sent out through
            // Util.notifyDataChange.
            rewardAdViewModel.reward.observe(this) { result ->
                if (result) {
                    ADHelper.saveLookRewardViewCount(rewardCount)
                    setTvLookAdButtonText()
                    PopupCommonFreeAd.remove(binding)
                    // Let the app know how many reward videos have been watched
                    Util.notifyDataChange(App.getContext()) {
                        // The bundle is built inside the lambda, so it carries rewardCount as it
                        // stands when that lambda runs.
                        Bundle().apply {
                            putInt(
                                "key_look_reward_view_count",
                                rewardCount
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the count from the latest showRewardVideoAd call until the reward observer saves it; a
     * second request before the reward arrives overwrites it.
     */
    var rewardCount = 0
    private fun showRewardVideoAd(rewardCount: Int) {
        // Stored before the view model is created and the load starts, so the reward observer
        // always sees the value of this request.
        this.rewardCount = rewardCount
        initRewardAdViewModel()
        SensorsAnalyticsSdkHelper.getInstance().trackMC("inspirational_ad_click")
        // The loading dialog stays up until the rewardVideoAd observer fires, on success or
        // failure.
        fragmentOwner.showLoading(getString(R.string.pull_ad_from_server))
        rewardAdViewModel.loadRewardVideoAd(
            fragmentOwner.hostActivity(),
            "YOUR_REWARD_AD_CODE_ID"
        )
    }

    private fun pullConfig() {
        val configViewModel = ViewModelProvider(this)[ConfigViewModel::class.java]
        // The request starts before the observer is attached; LiveData delivers its latest value
        // to a new active observer, so a quick reply is not lost.
        configViewModel.getConfigData()
        configViewModel.configModel.observe(viewLifecycleOwner) { info ->
            info?.let { onGetNewConfig(info) }
        }
    }

    fun checkNewVersionAndShowDialog() {
        // At most one successful check per calendar day; a stored time of the same day skips the
        // request.
        val requestTime = SharedPrefUtils.getLongData(requireContext(), KEY_UPGRADE_REQUEST_TIME)
        if (TimeHelper.isSameDay(System.currentTimeMillis(), requestTime)) {
            return
        }
        val upgradeViewModel = ViewModelProvider(this)[UpgradeAppViewModel::class.java]
        upgradeViewModel.checkAppUpgradeInfo()
        // The check time is written only when non-null info arrives, so a failed request is
        // retried on the next call the same day.
        upgradeViewModel.upgradeModel.observe(viewLifecycleOwner) { info: UpgradeInfo? ->
            if (info == null) {
                return@observe
            }
            SharedPrefUtils.saveData(
                requireContext(),
                KEY_UPGRADE_REQUEST_TIME,
                System.currentTimeMillis()
            )
            if (UpgradeChecker.hasNewVersion(info)) {
                UpgradeChecker.showAppUpgradePopUp(requireContext(), info)
            }
        }
    }

    open fun initSandBoxApp() {
        // Subclasses overriding this method must still attach mAdapter and install the long-press
        // menu if they want the same behaviour.
        appRecyclerView().adapter = mAdapter
        // Four columns; the suggested-strip spacing in initSuggested is computed independently of
        // this grid.
        appRecyclerView().layoutManager = GridLayoutManager(requireContext(), 4)
        setOnLongClick()
    }

    private fun setOnLongClick() {
        // Placeholder items get no menu; other items get stop, clear and remove, and module items
        // are only told by a toast that they can't be removed this way.
        appRecyclerViewAdapter().itemLongClickListener =
            { view, appItem, _ ->
                if (!appItem.isPlaceholder) {
                    val popupMenu = PopupMenu(requireContext(), view)
                    popupMenu.inflate(R.menu.app_menu)
                    popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                        when (menuItem.itemId) {
                            R.id.app_stop -> {
                                stopApk(appItem)
                            }

                            R.id.app_clear -> {
                                clearApk(appItem)
                            }

                            R.id.app_remove -> {
                                if (appItem.isModule) {
                                    ToastHelper.show(R.string.uninstall_module_toast)
                                } else {
                                    unInstallApk(appItem)
                                }
                            }

                            else -> {
                            }
                        }
                        // Returning true marks the menu click as handled, including for unknown
                        // ids.
                        true
                    }

                    popupMenu.show()
                }
            }
    }

    abstract fun unInstallApk(appItem: AppItem)

    abstract fun clearApk(appItem: AppItem)

    abstract fun stopApk(appItem: AppItem)

    /**
     * Called from onViewCreated after both adapters are bound, so implementations can fill them
     * directly.
     */
    abstract fun initData()

    fun suggestRecyclerView(): RecyclerView {
        return binding.suggestRecyclerView
    }

    fun suggestRecyclerViewAdapter(): RVAdapter<SuggestAppInfo> {
        return mSuggestAdapter
    }

    fun appRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    fun appRecyclerViewAdapter(): RVAdapter<AppItem> {
        return mAdapter
    }

    /**
     * Casts the host to HomeAct, so this only works while the fragment is attached to that
     * activity.
     */
    fun hideLoading(){
        (requireActivity() as HomeAct).hideLoading()
    }

    fun showXPopup(popupInfo: HandleAppPopup) {
        val newPopupInfo = PopupInfo()
        newPopupInfo.hasShadowBg = false
        // The popup's width is capped at the screen width less 40 dp, leaving a margin on each
        // side.
        newPopupInfo.maxWidth = XPopupUtils.getScreenWidth(requireContext()) - XPopupUtils.dp2px(requireContext(), 40f)
        // A fresh PopupInfo replaces whatever the popup held; the popup is destroyed on dismiss
        // and can't be closed by an outside tap or by Back, only by its own controls.
        newPopupInfo.isDestroyOnDismiss = true
        newPopupInfo.isDismissOnTouchOutside = false
        newPopupInfo.isDismissOnBackPressed = false
        popupInfo.popupInfo = newPopupInfo
        popupInfo.show()
    }

    open fun initSuggested() {
        // The strip scrolls horizontally; the decorations below space its items for that layout.
        suggestRecyclerView().layoutManager = LinearLayoutManager(requireContext())
        (suggestRecyclerView().layoutManager as LinearLayoutManager?)!!.orientation =
            LinearLayoutManager.HORIZONTAL
        val screenWidth = Vu.screenWidth()
        val space = MetricsUtil.DP_10
        // The width left after the leading space and four and a half 68-dp cells is shared among
        // the gaps; for example screenWidth 1080, space 30 and dp(68f) 204 give 1080 - 30 - 918 =
        // 132, and 132 / 4 = 33 pixels per gap.
        val containViewWidth = screenWidth - space - (MetricsUtil.dp(68f) * 4.5)
        val itemSpace = (containViewWidth / 4)
        suggestRecyclerView().addItemDecoration(SpacesDecoration(0, itemSpace.toInt()))
        suggestRecyclerView().addItemDecoration(PaddingDecoration(0, space, space))

        suggestRecyclerView().adapter = mSuggestAdapter
        // When the strip comes to rest its visible items are reported, so scrolling new items into
        // view records their impressions.
        suggestRecyclerView().setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackHomeSuggest(recyclerView, true)
                }
            }
        })
    }

    fun trackHomeSuggest(recyclerView: RecyclerView, tackFirst: Boolean) {
        // A snapshot, so a list replaced while this runs doesn't change the indices used below.
        val list = mSuggestAppList.toTypedArray()
        // Assumes the strip uses a LinearLayoutManager, as initSuggested sets; another manager
        // type would fail the cast.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val start = layoutManager!!.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        // Either position is -1 when nothing is laid out, and then nothing is tracked.
        if (end > -1 && start > -1) {
            var useEnd = end
            // Visible positions can run past the tracked list; for example start 2, end 5 and 4
            // items give useEnd 3, so items 2 and 3 are sent as events _3_MV and _4_MV.
            if (end > list.size - 1) {
                useEnd = list.size - 1
            }
            val trackList = ArrayList<SuggestAppInfo>()
            // With an empty list useEnd is -1, so the range is empty and no event is sent.
            for (i in start..useEnd) {
                val temp = list[i]
                trackList.add(temp)
                // In this mode every visible item is reported each time, even if it was reported
                // before.
                if (tackFirst) {
                    SensorsAnalyticsSdkHelper.getInstance().trackMV(
                        "home_page_recommend_app_${i + 1}_MV",
                        JSONObject().put("app_name", temp.name)
                    )
                }
            }
            // Otherwise events are sent only when the visible set differs by package name from the
            // last one, and that set becomes the new baseline.
            if (!tackFirst && !Cu.equals(
                    trackList, mTrackSuggestAppList
                ) { first: SuggestAppInfo, second: SuggestAppInfo -> first.packageName == second.packageName }
            ) {
                mTrackSuggestAppList = trackList
                for (j in start..useEnd) {
                    val temp = list[j]
                    SensorsAnalyticsSdkHelper.getInstance().trackMV(
                        "home_page_recommend_app_${j + 1}_MV", JSONObject().put("app_name", temp.name)
                    )
                }
            }
        }
    }

    /**
     * Called with each non-null config, both from pullConfig and from the companion's
     * handleConfig.
     */
    abstract fun onGetNewConfig(config: ConfigInfo)

    private fun setTvLookAdButtonText() {
        val alreadyLook = ADHelper.readLookRewardViewCount()
        // For example a count of 2 gives the progress label 2/3, and 3 or more gives the all-day
        // label.
        val text = if (alreadyLook >= 3) "全天已免广告" else "看视频免广告$alreadyLook/3"
        binding.tvLookAd.setText(text)
    }

    fun loadAdInterstitials(
        adComp: Observer<Pair<Boolean, TTFullScreenVideoAd?>>?,
        ssObserver: Observer<Boolean>? = null) {
        // One view model serves every interstitial request and is released in onDestroy.
        if (!::aDInterstitialsViewModel.isInitialized) {
            aDInterstitialsViewModel = ADInterstitialsViewModel.newViewModel(this, "ad_install_app")
        }
        // Clearing the stored value means a newly attached observer doesn't get the previous
        // load's result replayed as soon as it subscribes.
        aDInterstitialsViewModel.adShowComplete.value = null
        // Observers from an earlier call are dropped, so each load reports only to the callbacks
        // passed in this time; a null callback means nobody is told.
        aDInterstitialsViewModel.adShowComplete.removeObservers(this)
        adComp?.let {
            aDInterstitialsViewModel.adShowComplete.observe(this, it)
        }
        aDInterstitialsViewModel.adLoaded.value = null
        aDInterstitialsViewModel.adLoaded.removeObservers(this)
        ssObserver?.let {
            aDInterstitialsViewModel.adLoaded.observe(this, ssObserver)
        }
        // Loading and showing are a single step here; the result arrives through adLoaded and
        // adShowComplete.
        aDInterstitialsViewModel.loadAndShowAd(
            fragmentOwner.hostActivity(),
            "YOUR_INTERSTITIAL_AD_CODE_ID",
            "ad_slot_tag_add_app"
        )
    }

    private fun setUpLookAd() {
        // All four ad conditions must hold; if any fails, the button and the free-ad bubble are
        // both hidden and nothing else runs.
        if (!ADHelper.serverADSwitch() || ! ADHelper.enableAdForChannel() ||
                ! ADHelper.adSlotEnable(
                "YOUR_REWARD_AD_CODE_ID", "ad_slot_tag_no_ad_by_view_ad")
            || ! ADHelper.adEnableForNewUser()) {
            binding.tvLookAd.visibility = View.GONE
            PopupCommonFreeAd.remove(binding)
            return
        }
        binding.tvLookAd.visibility = View.VISIBLE
        // Once three videos have been watched, neither the guide bubble nor the guide popup is
        // offered again.
        if (ADHelper.readLookRewardViewCount() < 3) {
            // Both the guide limiter and a stored flag, which counts as true when absent, must
            // allow the guide; the flag is not written in this class.
            if (GuideFirstShowUtil.canShowCommonFreeAdPopup(fragmentOwner.hostActivity()) && SharedPrefUtils.getBooleanWithDefault(
                    App.getContext(),
                    "key_reward_video_guide", true
                )
            ) {
                // The bubble and the offer popup appear together; confirming asks for a reward
                // that stores a count of 3 in one go.
                PopupCommonFreeAd.show(binding)
                showPopup(
                    BasePopup(
                        fragmentOwner.hostActivity(),
                        "全天免广告福利",
                        "幸运的你被福利砸中啦！您只需看1个激励视频，就可享受全天免广告福利，是否现在观看领取福利？",
                        { showRewardVideoAd(3) },
                        {},
                        "确认",
                        "取消"),
                    fragmentOwner.hostActivity()
                )
            }
        }
    }

    companion object{

        /**
         * Holds the time of the last successful upgrade check, in milliseconds, read by
         * checkNewVersionAndShowDialog and written by both upgrade observers.
         */
        const val KEY_UPGRADE_REQUEST_TIME = "upgrade_request_time"
        const val KEY_CONFIG_OPEN_MAX_VERSION = "config_open_max_version"

        // Bodies of this fragment's lambdas, for the Java dispatchers (ui/home ConfigObserver and
        // ForwardingObserver, profile/owner/ui/act, calc/frag, ad/StartupTaskRunnable).

        /** The config observer: a new config goes to the subclass. */
        @JvmStatic
        fun handleConfig(frag: BaseHomeFrag, info: ConfigInfo?) {
            info?.let { frag.onGetNewConfig(info) }
        }

        /** The market observer: hides the loading, then opens the market page. */
        @JvmStatic
        fun handleIntent(frag: BaseHomeFrag, intent: Intent) {
            frag.fragmentOwner.hideLoading()
            MarketHelper.gotoMarket(frag.fragmentOwner.hostActivity(), intent)
        }

        /** The popups' cancel: nothing to do. */
        @JvmStatic
        fun doNothing() {
        }

        /** The set-secret button: opens the password settings. */
        @JvmStatic
        fun openPasswordSettings(frag: BaseHomeFrag, view: View) {
            frag.startActivity(Intent(view.context, SettingPasswordActivity::class.java))
        }

        /** The upgrade observer: saves the check time, then offers a newer release. */
        @JvmStatic
        fun onUpgradeInfo(frag: BaseHomeFrag, info: UpgradeInfo?) {
            // Same rule as the inline observer: a null reply writes no time, so the daily check
            // can run again.
            if (info == null) {
                return
            }
            SharedPrefUtils.saveData(
                frag.requireContext(),
                KEY_UPGRADE_REQUEST_TIME,
                System.currentTimeMillis()
            )
            if (UpgradeChecker.hasNewVersion(info)) {
                UpgradeChecker.showAppUpgradePopUp(frag.requireContext(), info)
            }
        }

        /** The "watch videos, no ads" button: asks first on the first video, then plays. */
        @JvmStatic
        fun onLookAdClick(frag: BaseHomeFrag, view: View) {
            // Mirrors the button's inline handler, count for count, including the early return at
            // 3 that leaves the bubble shown.
            val currentLookCount = ADHelper.readLookRewardViewCount()
            if (currentLookCount == 3) {
                ToastUtil.message("全天免广告特权已发")
                return
            } else if (currentLookCount == 0) {
                showPopup(
                    BasePopup(
                        frag.fragmentOwner.hostActivity(),
                        "看视频免广告",
                        "您只需观看3个激励视频，就可全天无广告打扰，是否观看？",
                        { frag.showRewardVideoAd(1) },
                        {},
                        "确认",
                        "取消"),
                    frag.fragmentOwner.hostActivity()
                )
            } else {
                frag.showRewardVideoAd(1)
            }
            // Reached on the confirmation and direct-play paths, so the bubble goes away once the
            // user acts on the button.
            PopupCommonFreeAd.remove(frag.binding)
        }

        /** The tutorial button: the pro-mode tutorial once pro mode is set up, else the basic one. */
        @JvmStatic
        fun openTutorial(frag: BaseHomeFrag, view: View) {
            val toUrl = if (WorkModeUtil.isWorkModeAdded(App.getApp())) {
                Constant.URL_APP_TUTORIAL_PRO
            } else {
                Constant.URL_APP_TUTORIAL
            }
            WebviewAct.start(frag.requireContext(), toUrl, "新手教程")
        }
    }
}
