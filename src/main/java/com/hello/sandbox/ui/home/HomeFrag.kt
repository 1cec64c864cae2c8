package com.hello.sandbox.ui.home

import com.hello.sandbox.profile.owner.ui.act.PairObserver
import com.hello.sandbox.ad.ResultObserver
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import apps.AppItem
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.ui.Toast
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.suggest.SuggestAppUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.search.InstallPromptPopup
import com.hello.sandbox.ui.search.SearchListActivity
import com.hello.sandbox.user.ActivationHelper
import com.hello.sandbox.view.HandleAppPopup
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import subscriber.MessageBus
import subscriber.Subscribe
import java.io.File
import java.lang.ref.WeakReference

/**
 * The basic-mode home: the apps added to the sandbox space, then a trailing "添加应用" entry that
 * opens the search screen; the suggested apps below. Apps are added, opened, stopped, cleared and
 * removed through the sandbox engine (SandBoxCore).
 */
class HomeFrag : BaseHomeFrag(), AppInstallerListener {
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var mSuggestAppViewModel: SuggestAppViewModel
    private var installerReceiver: AppInstallerReceiver? = null
    private var suggestInstallReceiver: SuggestInstallReceiver? = null

    /** Where the app being added came from, for its success event. */
    private var addFrom = ""

    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSearchResult(this, it) }

    override fun initData() {
        current = WeakReference(this)
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        homeViewModel.appsLiveData.observe(viewLifecycleOwner, ForwardingObserver(this, 1))
        homeViewModel.addSuccessInfo.observe(viewLifecycleOwner) { trackAddSuccessEvent(this, it) }
        homeViewModel.getSpaceApps()
        checkNewVersionAndShowDialog()

        val receiver = AppInstallerReceiver(this)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        registerPackageReceiver(receiver, filter)
        installerReceiver = receiver
        // A suggested app installed on the phone is offered for the space (onSuggestAppInstalled).
        val suggestReceiver = SuggestInstallReceiver()
        registerPackageReceiver(suggestReceiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
        suggestInstallReceiver = suggestReceiver
        MessageBus.getInstance().register(this)
    }

    private fun registerPackageReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        // Package broadcasts come from the system only.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireContext().registerReceiver(receiver, filter)
        }
    }

    /** A suggested app was installed on the phone: the install prompt offers it for the space. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuggestAppInstalled(event: EventMessage) {
        if (event.eventName != "suggest_install_app_install_success_event" || !isAdded || miheInstall(event.value)) {
            return
        }
        val item = mSuggestAppList.firstOrNull { it.packageName == event.value } ?: return
        SuggestAppUtil.getSourceDir(requireContext(), item.packageName)?.let { offerToAdd(item, it) }
    }

    /** The install prompt for a suggested app that the phone has. */
    private fun offerToAdd(item: SuggestAppInfo, sourceDir: String) {
        val icon = item.drawableRes ?: requireContext().packageManager.getApplicationIcon(item.packageName)
        showConfirmPopup(item.packageName, item.name, icon, sourceDir, "home_page_recommend")
    }

    override fun initSandBoxApp() {
        super.initSandBoxApp()
        appRecyclerViewAdapter().itemClickListener = { _: View, data: AppItem, _: Int ->
            if (data.isAddItem) {
                openSearch(this)
            } else {
                launchApk(data.packageName, data.name, data.sourceDir)
            }
        }
    }

    override fun initSuggested() {
        super.initSuggested()
        mSuggestAppViewModel = ViewModelProvider(
            this,
            SuggestAppUtil.getSuggestAppsFactory()
        )[SuggestAppViewModel::class.java]
        mSuggestAppViewModel.previewSuggestAndDefaultAppList(true)
        mSuggestAppViewModel.getSuggestLiveData().observe(viewLifecycleOwner, ConfigObserver(this, 1))
    }

    override fun onGetNewConfig(config: ConfigInfo) {
        mSuggestAppViewModel.saveSuggestedList(config)
        mSuggestAppViewModel.previewSuggestAndDefaultAppList(true)
    }

    override fun onDestroy() {
        installerReceiver?.let { requireContext().unregisterReceiver(it) }
        installerReceiver = null
        suggestInstallReceiver?.let { requireContext().unregisterReceiver(it) }
        suggestInstallReceiver = null
        MessageBus.getInstance().unregister(this)
        if (current?.get() === this) {
            current = null
        }
        super.onDestroy()
    }

    /** A phone app came or went: the space's list (only apps the phone still has) is read again. */
    override fun onAppInstallOrUnInstall(action: String?, uri: Uri?) {
        homeViewModel.getSpaceApps()
    }

    override fun miheInstall(packageName: String): Boolean =
        appRecyclerViewAdapter().items.any { !it.isAddItem && it.packageName == packageName }

    override fun systemInstall(packageName: String): Boolean =
        try {
            requireContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /**
     * Opens the app of the space. Without the overlay permission the popup asks for it first (once);
     * the app opens after it either way.
     */
    override fun launchApk(packageName: String, appName: String, sourceDir: String) {
        val act = fragmentOwner.hostActivity()
        DrawOverlaysPopup.showWithCondition(
            act,
            {
                (act as HomeAct).requestOverlayPermission {
                    openApp(this, packageName, appName, sourceDir)
                }
            },
            { openApp(this, packageName, appName, sourceDir) }
        )
    }

    override fun goToAppMarket(act: Activity, packageName: String) {
        marketViewModel.goToAppMarket(act as BaseAct, packageName)
    }

    override fun showConfirmPopup(packageName: String, name: String, icon: Drawable, sourceDir: String, from: String) {
        // Packages already in the space get a toast instead of an install prompt.
        if (miheInstall(packageName)) {
            Toast.message(getString(R.string.install_repeatedly_message))
            return
        }
        InstallPromptPopup.showConfirmPopup(
            fragmentOwner.hostActivity(),
            File(sourceDir),
            name,
            icon,
            { addApp(packageName, from) },
            { BaseHomeFrag.doNothing() },
            from,
            true
        )
    }

    /**
     * Adds after the interstitial ad of the add-app slot when it is on (the ad's end, or its failure,
     * goes on to the add), else at once.
     */
    private fun addApp(packageName: String, from: String) {
        addFrom = from
        val act = fragmentOwner.hostActivity()
        if (ADHelper.adEnabled("YOUR_INTERSTITIAL_AD_CODE_ID", "ad_slot_tag_add_app")) {
            fragmentOwner.showLoading(getString(R.string.pull_ad_from_server))
            loadAdInterstitials(
                PairObserver(this, act, packageName, 1) as Observer<Pair<Boolean, TTFullScreenVideoAd?>>,
                ResultObserver(this, 2) as Observer<Boolean>
            )
        } else {
            addAfterInterstitial(this, act, packageName, Pair(true, null))
        }
    }

    override fun onSuggestItemClick(view: View, item: SuggestAppInfo, position: Int) {
        if (TextUtils.equals(item.packageName, "com.talvetra.momo")) {
            ActivationHelper.instance
                .clickAds(Constant.ADS_MOMO_URL, "momo_homepage", "momo")
        } else if (TextUtils.equals(item.packageName, "com.p1.mobile.putong")) {
            ActivationHelper.instance
                .clickAds(Constant.ADS_TANTAN_URL, "tantan_homepage", null)
        }
        val act = fragmentOwner.hostActivity()
        val sourceDir = SuggestAppUtil.getSourceDir(act, item.packageName)
        if (miheInstall(item.packageName)) {
            launchApk(item.packageName, item.name, sourceDir ?: "")
        } else if (sourceDir != null) {
            offerToAdd(item, sourceDir)
        } else {
            goToAppMarket(act, item.packageName)
        }
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("home_page_recommend_app_${position + 1}", JSONObject().put("app_name", item.name))
    }

    override fun unInstallApk(appItem: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            appItem.name,
            appItem.icon,
            { homeViewModel.removeApp(appItem.packageName) },
            { onAppPopupCancel() },
            getString(R.string.uninstall_app_hint, appItem.name),
            getString(R.string.uninstall_confirm),
            getString(R.string.uninstall_cancel),
        ))
    }

    override fun clearApk(appItem: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            appItem.name,
            appItem.icon,
            {
                SandBoxCore.getBPackageManager().clearPackage(appItem.packageName, HomeViewModel.USER_ID)
                Toast.message(getString(R.string.app_clear) + "成功")
            },
            { onAppPopupCancel() },
            getString(R.string.app_clear_hint, appItem.name),
            getString(R.string.clear_confirm),
            getString(R.string.clear_cancel),
        ))
    }

    override fun stopApk(appItem: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            appItem.name,
            appItem.icon,
            {
                SandBoxCore.getBActivityManager().stopPackage(appItem.packageName, HomeViewModel.USER_ID)
                Toast.message(getString(R.string.is_stop, appItem.name))
            },
            { onAppPopupCancel() },
            getString(R.string.app_stop_hint, appItem.name),
            getString(R.string.stop_app_confirm),
            getString(R.string.stop_app_cancel),
        ))
    }

    companion object {
        /** The home on screen, for the statics that take no fragment. */
        private var current: WeakReference<HomeFrag>? = null

        /** Reads the space's apps again for the home on screen. */
        @JvmStatic
        fun refresh() {
            current?.get()?.takeIf { it.isAdded }?.homeViewModel?.getSpaceApps()
        }

        /** The space's apps arrived: the grid shows them, then the "添加应用" entry. */
        @JvmStatic
        fun onListChanged(frag: HomeFrag, list: List<AppItem>?) {
            val apps = list ?: emptyList()
            val adapter = frag.appRecyclerViewAdapter()
            adapter.setItems(apps, true, true)
            val addItem = AppItem(
                frag.getString(R.string.home_add_app),
                frag.resources.getDrawable(R.drawable.home_icon_add),
                "",
                "",
                false,
                true
            )
            val size = adapter.items.size
            adapter.items.add(size, addItem)
            adapter.notifyItemInserted(size)
            // The suggestions learn which of them are in the space now.
            frag.mSuggestAppViewModel.getProfileOwnerHomeSuggestedAppList(apps)
        }

        /** The suggested apps arrived: an empty list hides their row. */
        @JvmStatic
        fun onListUpdated(frag: HomeFrag, list: List<SuggestAppInfo>?) {
            val apps = list ?: emptyList()
            frag.mSuggestAppList = apps
            val visibility = if (apps.isEmpty()) View.GONE else View.VISIBLE
            frag.binding.suggestTitle.visibility = visibility
            frag.binding.suggestList.visibility = visibility
            frag.binding.suggestLine.visibility = visibility
            frag.binding.suggestLayout.visibility = visibility
            if (apps.isNotEmpty()) {
                frag.suggestRecyclerViewAdapter().setItems(apps, true, true)
                frag.trackHomeSuggest(frag.suggestRecyclerView(), false)
            }
        }

        /** The search screen's result: an app was added there, so the grid is read again. */
        @JvmStatic
        fun onSearchResult(frag: HomeFrag, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) {
                return
            }
            frag.homeViewModel.getSpaceApps()
            result.data?.getStringExtra(SearchListActivity.KEY_PACKAGE_NAME)?.let {
                frag.homeViewModel.trackAddSuccess(it, "search_list")
            }
            if (ADHelper.adEnabled("YOUR_INTERSTITIAL_AD_CODE_ID", "ad_slot_tag_add_app")) {
                frag.loadAdInterstitials(null)
            }
        }

        /** An app was added: its success event. */
        @JvmStatic
        fun trackAddSuccessEvent(frag: HomeFrag, info: JSONObject) {
            SensorsAnalyticsSdkHelper.getInstance().trackMC("add_app_success", info)
        }

        /**
         * The add-app interstitial is over (pair = done, ad): the app goes into the space. A null
         * pair is the reset value of a new ad request, not a result.
         */
        @JvmStatic
        fun addAfterInterstitial(frag: HomeFrag, activity: Activity, packageName: String, pair: Pair<Boolean, TTFullScreenVideoAd?>?) {
            if (pair == null) {
                return
            }
            frag.fragmentOwner.hideLoading()
            frag.homeViewModel.addApp(packageName, frag.addFrom)
        }

        /** The interstitial has loaded (or failed): the ad's loading ends. */
        @JvmStatic
        fun onInterstitialLoaded(frag: HomeFrag, loaded: Boolean?) {
            if (loaded == true) {
                frag.fragmentOwner.hideLoading()
            }
        }

        /** The "添加应用" entry: opens the search screen, whose result comes to onSearchResult. */
        @JvmStatic
        fun openSearch(frag: HomeFrag) {
            frag.searchLauncher.launch(Intent(frag.requireContext(), SearchListActivity::class.java))
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "add_app_mid_mc",
                JSONObject().put("add_app_mid_from", "homepage_mid")
            )
        }

        /**
         * Opens the app of the space (after the overlay popup): the launch screen shows its ad and
         * starts it; the home's "正在打开应用" ends shortly after.
         */
        @JvmStatic
        fun openApp(frag: HomeFrag, packageName: String, appName: String, sourceDir: String) {
            frag.fragmentOwner.showLoading(frag.getString(R.string.opening_app))
            ADLauncherActivity.launch(Intent(Intent.ACTION_MAIN).setPackage(packageName), HomeViewModel.USER_ID)
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "open_app_mc",
                JSONObject().put("open_app_mc_name", appName)
            )
            frag.binding.root.postDelayed(HomeAndPromptRunnable.homeInstance, 1500L)
        }

        /** Posted after an app is opened: the home on screen hides its loading. */
        @JvmStatic
        fun hideOpeningLoading() {
            current?.get()?.takeIf { it.isAdded }?.fragmentOwner?.hideLoading()
        }

        /** The app popups' cancel: nothing to do. */
        @JvmStatic
        fun onAppPopupCancel() {
        }
    }
}
