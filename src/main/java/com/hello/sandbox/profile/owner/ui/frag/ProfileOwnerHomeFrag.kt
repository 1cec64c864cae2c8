/*
 * Drives the home screen of the work-profile space: it loads the apps installed in the profile
 * through ProfileViewModel, shows them in the app grid with an add entry at the end, and shows
 * suggested apps from SuggestAppViewModel below. Events arrive on MessageBus once onCreate has
 * registered the fragment. They report apps being added, removed or hidden, the guide closing, and
 * base-space changes, and three of the four event branches end in
 * requestGetInstalledAppsPermissions, which reloads the list when the permission answer comes
 * back. Taps on apps, the centre buttons and suggestions mostly start BaseSpaceEmptyActivity with
 * an action code extra, and a LaunchEventMessage may show a full-screen ad before the app opens.
 * The clear, uninstall and stop actions each wait for a confirm popup before acting.
 */
package com.hello.sandbox.profile.owner.ui.frag

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import action.DeferredAction
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import apps.AppItem
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADInterstitialsViewModel
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.autotracker.TrackUtil
import com.hello.sandbox.common.Au
import com.hello.sandbox.common.ui.Toast
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.LaunchEventMessage
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity
import com.hello.sandbox.profile.owner.ui.act.SystemAppListActivity
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.ui.data.ProfileRepository
import com.hello.sandbox.profile.owner.ui.guide.ProModeFunctionGuideHelper
import com.hello.sandbox.profile.owner.ui.view.ProfileViewModel
import com.hello.sandbox.profile.owner.utils.AppUtil
import com.hello.sandbox.profile.owner.utils.TrackAppInstallUtil
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.suggest.SuggestAppUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.BaseHomeFrag
import com.hello.sandbox.ui.home.ConfigInfo
import com.hello.sandbox.ui.home.SuggestAppInfo
import com.hello.sandbox.ui.home.SuggestAppViewModel
import com.hello.sandbox.ui.permissions.PermissionInterceptor
import com.hello.sandbox.ui.search.InstallPromptPopup
import com.hello.sandbox.user.ActivationHelper
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.GuideFirstShowUtil
import com.hello.sandbox.utils.Slog
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.HandleAppPopup
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionApi
import com.hjq.permissions.PermissionUtils
import com.hjq.permissions.StartActivityManager
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import subscriber.MessageBus
import subscriber.Subscribe
import java.io.File

class ProfileOwnerHomeFrag : BaseHomeFrag() {
    /**
     * Guards the total-added-apps analytics event so it is sent once per fragment instance, on the
     * first list delivery, and not on later reloads.
     */
    private var hasReportAddAppSuccessTotalMsg = false
    lateinit var mProfileViewModel: ProfileViewModel
    private lateinit var mSuggestAppViewModel: SuggestAppViewModel
    lateinit var launchAppADViewModel: ADInterstitialsViewModel

    /**
     * Set when a launch event raises the opening dialog; while true, list deliveries leave that
     * dialog up, and onStop hides it and clears the flag.
     */
    private var hasLauncherApp = false
    /**
     * The settings popup shown after a permanent denial of the installed-apps permission; kept so
     * that later denials reshow this popup instead of building another one, and nulled when it
     * closes or the fragment is destroyed.
     */
    var getInstalledAppPermissionsTip: BasePopupView? = null

    /**
     * Package names installed in the base space, read in initData and refreshed on the base-space
     * update event; systemInstall answers from this list.
     */
    private var mSystemInstalledApp: ArrayList<String> = arrayListOf()

    /**
     * Posted with a 5000 ms delay from requestGetInstalledAppsPermissions while the notification
     * permission is not granted; onDestroy removes it so it does not run after the fragment is
     * gone.
     */
    private val runnable = Runnable {
        // The prompt is shown only if the first-show helper allows it and the host is not
        // finishing, so no popup is raised on an activity that is going away.
        if (GuideFirstShowUtil.notificationPermissionsRequest(fragmentOwner.hostActivity()) && !fragmentOwner.hostActivity().isFinishing) {
            // The permission request runs from the runnable handed to the popup as onCancel, and
            // its result callback ignores both arguments.
            showNotificationPermission(fragmentOwner.hostActivity()) {
                val request = XXPermissions(activity)
                request.permission(
                    "android.permission.NOTIFICATION_SERVICE"
                )
                request.request { _, _ -> }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy, so the subscriber methods
        // below receive events for the fragment's whole life, not only its view's.
        MessageBus.getInstance().register(this)
    }

    override fun initData() {
        // A snapshot taken at load time; only the base-space update event refreshes it later.
        mSystemInstalledApp = ProfileAppManager.getBaseSpaceInstalledPackages()
        // A custom factory is needed because ProfileViewModel takes a ProfileRepository in its
        // constructor; the provider is scoped to this fragment, so the same model survives
        // configuration changes.
        mProfileViewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST") return ProfileViewModel(ProfileRepository()) as T
                }
            },
        ).get(ProfileViewModel::class.java)
        val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
        // Before the bottom guide dialog has been shown, the load passes true as its second
        // argument; after it, the load uses the default and the new-version check follows. Both
        // branches raise the loading dialog, which onInstalledAppsLoaded hides.
        if (!profileMainActivity.hasShowBottomProfileOwnerGuideDlg) {
            mProfileViewModel.getProfileSpaceAppsForLocal(fragmentOwner.hostActivity(), true)
            profileMainActivity.showLoading()
        } else {
            profileMainActivity.showLoading()
            mProfileViewModel.getProfileSpaceAppsForLocal(fragmentOwner.hostActivity())
            checkNewVersionAndShowDialog()
        }

        // Observed with viewLifecycleOwner so deliveries stop when the view is destroyed; each
        // delivery rebuilds the grid through onInstalledAppsLoaded.
        mProfileViewModel.profileSpaceAppData.observe(
            viewLifecycleOwner, Observer { list ->
                onInstalledAppsLoaded(this, profileMainActivity, list)
            }
        )
    }

    /**
     * Rebuilds the grid from a fresh profile app list: it saves the packages, sets the adapter
     * items, appends the add entry, passes the list to the suggest model and, on the first
     * delivery only, reports the app names.
     */
    private fun onInstalledAppsLoaded(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        profileMainActivity: ProfileMainActivity,
        app: List<AppItem>
    ) {
        // Saved first, so that the add-success check in initEvent compares later add events
        // against this list.
        ProfileAppManager.saveInstalledPackages(app)
        // While an app launch is under way the opening dialog stays up; onStop hides it and clears
        // the flag.
        if (!this.hasLauncherApp) {
            profileMainActivity.hideLoading()
        }
        // The add entry is appended after this call, so a new one is built on every delivery.
        this.appRecyclerViewAdapter().setItems(app, true, true)
        val drawable = resources.getDrawable(R.drawable.home_icon_add)
        // 列表末尾的“添加应用”入口
        val addItem = AppItem(
            "添加应用",
            drawable,
            "",
            "",
            false,
            true
        )
        val adapter = profileOwnerHomeFrag.appRecyclerViewAdapter()
        val size = adapter.items.size
        // The entry goes at the current end, for example index 3 after three apps, so it always
        // sits last. Loops over adapter.items skip it by checking isAddItem.
        adapter.items.add(size, addItem)
        adapter.notifyItemInserted(size)

        profileOwnerHomeFrag.appRecyclerViewAdapter().notifyDataSetChanged()
        // Hands the installed list to the suggest model; its results come back through the suggest
        // LiveData observed in initSuggested.
        mSuggestAppViewModel.getProfileOwnerHomeSuggestedAppList(app)
        if (!hasReportAddAppSuccessTotalMsg) {
            hasReportAddAppSuccessTotalMsg = true
            // Collects only real app names; the isAddItem check keeps any add entry out of the
            // report.
            val addAppNames = arrayListOf<String>()
            app.forEach {
                if (!it.isAddItem) {
                    addAppNames.add(it.name)
                }
            }
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "e_homepage_add_app_success_total",
                JSONObject().put("add_app_name_total", addAppNames)
            )
        }
    }

    /**
     * Stores the suggestions and toggles the four suggest views together: an empty list hides the
     * title, list, divider and layout, while a non-empty one shows them, fills the adapter and
     * sends the exposure tracking.
     */
    private fun onSuggestedAppsLoaded(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        apps: List<SuggestAppInfo>
    ) {
        mSuggestAppList = apps
        if (apps.isEmpty()) {
            binding.suggestTitle.visibility = View.GONE
            binding.suggestList.visibility = View.GONE
            binding.suggestLine.visibility = View.GONE
            binding.suggestLayout.visibility = View.GONE
        } else {
            binding.suggestTitle.visibility = View.VISIBLE
            binding.suggestList.visibility = View.VISIBLE
            binding.suggestLine.visibility = View.VISIBLE
            binding.suggestLayout.visibility = View.VISIBLE
            suggestRecyclerViewAdapter().setItems(mSuggestAppList, true, true)
            profileOwnerHomeFrag.suggestRecyclerViewAdapter().notifyDataSetChanged()
            trackHomeSuggest(suggestRecyclerView(), false)
        }
    }

    /**
     * Runs on the main thread because it touches the adapter, the recycler view and popups. The
     * add and remove events share one branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initEvent(event: EventMessage) {
        when (event.eventName) {
            "live_event_key_add_application", "live_event_key_remove_application" -> {
                Slog.d("ProfileMainActivity", "live_event_key_add_application ${event.value}")
                // Scans the grid for the event's package; the guide and the add-success report run
                // only when the package is not yet shown, as with the first event for a newly
                // added app.
                var isExist = false
                for (i in appRecyclerViewAdapter().items) {
                    if (i.packageName == event.value) {
                        isExist = true
                        break
                    }
                }
                if (!isExist) {
                    val guidePrefs =
                        fragmentOwner.hostActivity().getSharedPreferences("ProModeFunctionGuideHelper", 0)
                    if (!guidePrefs.getBoolean(
                            "has_show_guide", false
                        )
                    ) {
                        // With the add entry last, two items mean child 0 is a real app tile to
                        // anchor the hide-app guide; the flag is saved before the guide is shown,
                        // so the guide appears once.
                        if (appRecyclerViewAdapter().items.size >= 2) {
                            val view = appRecyclerView().getChildAt(0)
                            guidePrefs.edit().putBoolean(
                                "has_show_guide", true
                            ).apply()
                            ProModeFunctionGuideHelper.showHideAppGuideDlg(
                                fragmentOwner.hostActivity(), view
                            )
                        }
                    }
                    // runCatching absorbs a missing package in getApplicationInfo or a failing
                    // tracking call, so the permission request below still runs.
                    runCatching {
                        //安装列表里还没有该应用时，上报添加成功
                        val installedPackages =
                            ProfileAppManager.getInstalledPackages()
                        // An empty saved list is skipped, so nothing is reported before the first
                        // load has been saved.
                        if (installedPackages.isNotEmpty() && !installedPackages.contains(
                                event.value
                            )
                        ) {
                            val appInfo =
                                fragmentOwner.hostActivity().packageManager.getApplicationInfo(
                                    event.value, PackageManager.GET_UNINSTALLED_PACKAGES
                                )
                            // When the package matches the one recorded by TrackAppInstallUtil,
                            // the report also carries where the add started; otherwise it sends
                            // only the app info and the mode.
                            if (TextUtils.equals(
                                    event.value,
                                    TrackAppInstallUtil.getPackageName()
                                )
                            ) {
                                SensorsAnalyticsSdkHelper.getInstance().trackMC(
                                    "add_app_success", TrackUtil.getTrackAppInfo(
                                        "add_app_success_name",
                                        appInfo.sourceDir
                                    )
                                        .put(
                                            "add_app_mid_from",
                                            TrackAppInstallUtil.getAddAppMidFrom()
                                        )
                                        .put(
                                            "add_app_from",
                                            TrackAppInstallUtil.getAddAppFrom()
                                        )
                                        .put("mode_type", "work_mode")
                                )
                            } else {
                                SensorsAnalyticsSdkHelper.getInstance().trackMC(
                                    "add_app_success", TrackUtil.getTrackAppInfo(
                                        "add_app_success_name",
                                        appInfo.sourceDir
                                    ).put("mode_type", "work_mode")
                                )
                            }
                            // Cleared after either branch so that a recorded source is not
                            // attached to the next added app.
                            TrackAppInstallUtil.clear()
                        }
                    }

                }
                // Reloads the profile list through the permission callback, but only once the
                // bottom guide has been shown; before that the call returns at once.
                requestGetInstalledAppsPermissions()
            }

            "live_event_key_hide_guide" -> {
                // Hiding the guide reloads from local data straight away, then asks for the
                // installed-apps permission.
                val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
                profileMainActivity.showLoading()
                mProfileViewModel.getProfileSpaceAppsForLocal(fragmentOwner.hostActivity())
                requestGetInstalledAppsPermissions()
            }

            "live_event_key_hidden_application" -> {
                Slog.d("ProfileMainActivity", "live_event_key_hidden_application $event")
                hideProfileSpaceApps()
            }

            "live_event_update_base_space_app" -> {
                Slog.d("ProfileMainActivity", "LIVE_EVENT_UPDATE_BASE_SPACE_APP ${event.value}")
                requestGetInstalledAppsPermissions()
                // Refreshes the base-space snapshot that systemInstall reads.
                mSystemInstalledApp = ProfileAppManager.getBaseSpaceInstalledPackages()
            }
        }
    }

    /**
     * Hides every profile app currently in the grid, skipping the add entry.
     */
    private fun hideProfileSpaceApps() {
        val sandBoxAppsStamp = appRecyclerViewAdapter().items
        for (app in sandBoxAppsStamp) {
            if (!app.isAddItem) {
                Util.hiddenApplication(fragmentOwner.hostActivity(), app.packageName)
                Slog.d("ProfileMainActivity", "hideProfileSpaceApps ${app.packageName}")
            }
        }
    }

    /**
     * Once this screen stops, for example after the launched app comes to the front, the opening
     * dialog from listenEventMessage is hidden and the launch flag is cleared.
     */
    override fun onStop() {
        super.onStop()
        if (hasLauncherApp) {
            val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
            profileMainActivity.hideLoading()
            hasLauncherApp = false
        }
    }

    /**
     * Routes grid taps: the add entry opens the APK picker with the homepage_mid source and tracks
     * that tap, while any other item opens through launchApk.
     */
    override fun initSandBoxApp() {
        super.initSandBoxApp()
        val adapter = appRecyclerViewAdapter()
        adapter.itemClickListener = { _: View, data: AppItem, _: Int ->
            if (data.isAddItem) {
                val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
                profileMainActivity.jumpSelectApkList("homepage_mid")
                SensorsAnalyticsSdkHelper.getInstance().trackMC(
                    "add_app_mid_mc",
                    JSONObject().put("add_app_mid_from", "homepage_mid")
                )
            } else {
                launchApk(data.packageName, data.name, data.sourceDir)
            }
        }
    }

    override fun initSuggested() {
        super.initSuggested()
        // Built with the shared suggest factory and scoped to this fragment; the preview load
        // starts before the observer is added, and the LiveData still hands its latest value to
        // the observer once it is added.
        mSuggestAppViewModel = ViewModelProvider(
            this,
            SuggestAppUtil.getSuggestAppsFactory()
        )[SuggestAppViewModel::class.java]
        updateSuggestData()

        mSuggestAppViewModel.getSuggestLiveData().observe(viewLifecycleOwner, Observer {
            onSuggestedAppsLoaded(this, it)
        })
    }

    /**
     * Asks for the installed-apps permission through XXPermissions with an explaining interceptor,
     * then reloads the profile apps on full grant and on every denial. It does nothing until the
     * bottom guide dialog has been shown.
     */
    private fun requestGetInstalledAppsPermissions() {
        val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
        if (!profileMainActivity.hasShowBottomProfileOwnerGuideDlg) {
            return
        }
        val title = resources.getString(
            R.string.permission_get_installed_apps
        )
        val message = resources.getString(R.string.permission_get_installed_apps_desc)
        val request = XXPermissions(activity)
        request.interceptor = PermissionInterceptor(title, message)
        request.permission(
            "com.android.permission.GET_INSTALLED_APPS"
        )
        request.request(object : OnPermissionCallback {
            override fun onGranted(permission: MutableList<String>, all: Boolean) {
                // With only one permission requested, all is true whenever it is granted.
                if (all) {
                    mProfileViewModel.getProfileSpaceApps(fragmentOwner.hostActivity())
                }
            }

            override fun onDenied(permission: MutableList<String>, never: Boolean) {
                // Only a permanent denial raises the settings tip: an existing popup is reshown if
                // hidden, or else a new one is built whose action opens the permission settings
                // with request code 1025.
                if (PermissionApi.isPermissionPermanentDenied(
                        fragmentOwner.hostActivity(), permission
                    )
                ) {
                    if (getInstalledAppPermissionsTip != null) {
                        if (!getInstalledAppPermissionsTip!!.isShow) {
                            getInstalledAppPermissionsTip?.show()
                        }
                    } else {
                        getInstalledAppPermissionsTip =
                            showGetInstalledAppTip(fragmentOwner.hostActivity(), {
                                val hostActivity = fragmentOwner.hostActivity()
                                val intent = PermissionUtils.getSmartPermissionIntent(hostActivity, permission)
                                StartActivityManager.startActivityForResult(StartActivityManager.of(hostActivity), intent, 1025)
                            })
                    }
                }
                // The list is reloaded on denial as well, with the same call as on grant.
                mProfileViewModel.getProfileSpaceApps(fragmentOwner.hostActivity())
            }

        })
        // This check runs apart from the permission callback, so each call made while the
        // notification permission is missing schedules the prompt 5 seconds later.
        if (!PermissionApi.isGrantedPermissions(
                fragmentOwner.hostActivity(),
                PermissionUtils.asArrayList("android.permission.NOTIFICATION_SERVICE")
            )
        ) {
            Au.postDelayed(fragmentOwner.hostActivity(), runnable, 5000L)
        }
    }

    /**
     * Requests again on every resume after the guide, so coming back from the settings screen
     * reloads the list.
     */
    override fun onResume() {
        super.onResume()
        val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
        if (profileMainActivity.hasShowBottomProfileOwnerGuideDlg) {
            requestGetInstalledAppsPermissions()
        }
    }

    private fun updateSuggestData() {
        mSuggestAppViewModel.previewSuggestAndDefaultAppList(false)
    }

    /**
     * New remote config replaces the saved suggestions, then reloads the preview, which reaches
     * the screen through the suggest LiveData.
     */
    override fun onGetNewConfig(configInfo: ConfigInfo) {
        mSuggestAppViewModel.saveSuggestedList(configInfo)
        updateSuggestData()
    }

    override fun onDestroy() {
        // This pairs with the register call in onCreate.
        MessageBus.getInstance().unregister(this)
        // Dropping the tip reference and the pending runnable keeps neither tied to this fragment
        // after it is destroyed.
        getInstalledAppPermissionsTip = null
        Au.removeCallbacks(runnable)
        // The ad model is created lazily in loadLaunchAppAd, so it is destroyed only if a launch
        // created it.
        if (::launchAppADViewModel.isInitialized) {
            launchAppADViewModel.destroy()
        }
        super.onDestroy()
    }

    /**
     * Answers from the grid's current items, so it is false for every package before the first
     * load arrives.
     */
    override fun miheInstall(packageName: String): Boolean {
        val boxAppsStamp = appRecyclerViewAdapter().items
        return boxAppsStamp.any { it.packageName == packageName }
    }

    override fun systemInstall(packageName: String): Boolean {
        return mSystemInstalledApp.contains(packageName)
    }

    /**
     * Raises the opening dialog and sets hasLauncherApp, then launches straight away when the
     * launcher ad slot is disabled, or through the ad result otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenEventMessage(event: LaunchEventMessage) {
        val profileMainActivity = fragmentOwner.hostActivity() as ProfileMainActivity
        profileMainActivity.showLoading("正在打开应用")
        hasLauncherApp = true
        if (!ADHelper.adEnabled("YOUR_AD_CODE_ID", "ad_slot_tag_launcher_app")) {
            AppUtil.launchApp(
                fragmentOwner.hostActivity(), event.thirdAppName, event.thirdAppSourceDir
            )
            return
        }
        // The observer receives the ad result; a null value comes from the reset in
        // loadLaunchAppAd and is ignored downstream.
        loadLaunchAppAd(Observer {
            launchThirdAppFromEvent(
                this,
                event,
                it
            )
        })
    }

    private fun launchThirdAppFromEvent(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        launchMessage: LaunchEventMessage,
        pair: Pair<Boolean, TTFullScreenVideoAd?>?
    ) {
        // Any non-null pair launches whatever its Boolean holds, so the app opens whether or not
        // the ad was shown.
        if (pair == null) {
            return
        }
        AppUtil.launchApp(
            fragmentOwner.hostActivity(), launchMessage.thirdAppName, launchMessage.thirdAppSourceDir
        )
        // Marks the launch on ADLauncherActivity's shared flag.
        ADLauncherActivity.hasLaunchApp = true
    }

    /**
     * Keeps one ad model per fragment. Each call drops the earlier observers and resets the value
     * to null before observing, so a result from an earlier launch never reaches the new callback,
     * and the new observer first sees that null.
     */
    private fun loadLaunchAppAd(callback: Observer<Pair<Boolean, TTFullScreenVideoAd?>>?) {
        if (!::launchAppADViewModel.isInitialized) {
            launchAppADViewModel = ADInterstitialsViewModel.newViewModel(this, "open_app_mc")
        }
        launchAppADViewModel.let {
            it.adShowComplete.removeObservers(this)
            it.adShowComplete.value = null
            if (callback != null) {
                it.adShowComplete.observe(this, callback)
            }
            it.loadAndShowAd(
                fragmentOwner.hostActivity(),
                "YOUR_AD_CODE_ID",
                "ad_slot_tag_launcher_app"
            )
        }
    }

    /**
     * Wires the centre buttons and the service row to BaseSpaceEmptyActivity, each with its own
     * action code, where the first two codes depend on the channel check; a long press on the
     * title opens the system app list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageSetSecret) {
            val customAction = if (ChannelHelper.isXiaomi()) 13 else 9
            Util.startActivity(
                fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) { intent ->
                intent.putExtra("key_action_custom", customAction)
            }
        }
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageChangeIcon) {
            val customAction = if (ChannelHelper.isXiaomi()) 9 else 10
            Util.startActivity(
                fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) { intent ->
                intent.putExtra("key_action_custom", customAction)
            }
        }
        ViewUtil.singleClickListener(binding.ilHomeCenterLayout.imageTutorial) {
            Util.startActivity(
                fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) { intent ->
                intent.putExtra("key_action_custom", 16)
            }
        }
        ViewUtil.singleClickListener(binding.rlService) {
            Util.startActivity(
                fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) { intent ->
                intent.putExtra("key_action_custom", 11)
            }
        }
        binding.homeTitle.setOnLongClickListener {
            startActivity(Intent(fragmentOwner.hostActivity(), SystemAppListActivity::class.java))
            true
        }
    }

    /**
     * Opening a profile app goes through BaseSpaceEmptyActivity with action 5, the package name
     * and the source path.
     */
    override fun launchApk(packageName: String, appName: String, sourceDir: String) {
        Util.startActivity(
            fragmentOwner.hostActivity(),
            "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
            BaseSpaceEmptyActivity::class.java
        ) {
            it.putExtra("key_action_custom", 5)
            it.putExtra("key_third_package_name", packageName)
            it.putExtra("key_third_app_source_dir", sourceDir)
        }
    }

    override fun goToAppMarket(act: Activity, packageName: String) {
        // Uses the host activity rather than act, so the host must be a BaseAct for the cast to
        // hold.
        marketViewModel.goToAppMarket(fragmentOwner.hostActivity() as BaseAct, packageName, true)
    }

    /**
     * Confirming runs clearApkData; cancelling does nothing.
     */
    override fun clearApk(data: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            data.name,
            data.icon,
            { clearApkData(this, data) },
            {},
            getString(R.string.app_clear_hint, data.name),
            getString(R.string.clear_confirm),
            getString(R.string.clear_cancel),
        ))
    }

    private fun clearApkData(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        data: AppItem,
    ) {
        // Below Android 9 the app's system details page opens so the user can clear data there;
        // from Android 9 on, Util clears the data directly and falls back to that page when the
        // callback reports failure or the call throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            gotoApplicationDetailsSettings(data)
        } else {
            runCatching {
                Util.clearApplicationUserData(
                    fragmentOwner.hostActivity(),
                    data.packageName
                ) { _, succeeded ->
                    if (succeeded) {
                        Toast.message(fragmentOwner.hostActivity().getString(R.string.app_clear) + "成功")
                    } else {
                        gotoApplicationDetailsSettings(data)
                    }
                }
            }.onFailure {
                gotoApplicationDetailsSettings(data)
            }
        }
    }

    override fun unInstallApk(data: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            data.name,
            data.icon,
            { uninstallApkData(this, data) },
            {},
            getString(R.string.uninstall_app_hint, data.name),
            getString(R.string.uninstall_confirm),
            getString(R.string.uninstall_cancel),
        ))
    }

    /**
     * JvmName gives this private method its own JVM name, apart from the companion's static
     * uninstallApkData, which has the same parameters.
     */
    @JvmName("uninstallApkDataOf")
    private fun uninstallApkData(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        data: AppItem,
    ) {
        runCatching {
            val intent = Intent(Intent.ACTION_DELETE)
            // Starts the system uninstall screen for the package; if that fails, the details page
            // opens instead.
            intent.data = Uri.parse("package:${data.packageName}")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            fragmentOwner.hostActivity().startActivity(intent)
        }.onFailure {
            gotoApplicationDetailsSettings(data)
        }
    }

    /**
     * The shared fallback for clear and uninstall; if this also fails, a failure toast is shown.
     */
    private fun gotoApplicationDetailsSettings(data: AppItem) {
        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("package:${data.packageName}")
            fragmentOwner.hostActivity().startActivity(intent)
        }.onFailure {
            Toast.message(fragmentOwner.hostActivity().getString(R.string.app_clear) + "失败")
        }
    }

    override fun stopApk(data: AppItem) {
        showXPopup(HandleAppPopup(
            fragmentOwner.hostActivity(),
            data.name,
            data.icon,
            { stopApkData(this, data) },
            {},
            getString(R.string.app_stop_hint, data.name),
            getString(R.string.stop_app_confirm),
            getString(R.string.stop_app_cancel),
        ))
    }

    private fun stopApkData(
        profileOwnerHomeFrag: ProfileOwnerHomeFrag,
        data: AppItem,
    ) {
        // Passes true as the third argument to hiddenApplication, unlike hideProfileSpaceApps,
        // then shows the stopped toast with the app name.
        Util.hiddenApplication(fragmentOwner.hostActivity(), data.packageName, true)
        Toast.message(getString(R.string.is_stop, data.name))
    }

    override fun showConfirmPopup(
        packageName: String, name: String, icon: Drawable, sourceDir: String, from: String
    ) {
        // A package already in the grid is refused with a toast; otherwise the install prompt
        // installs the APK from sourceDir when confirmed, tagged as work mode.
        if (miheInstall(packageName)) {
            Toast.message(getString(R.string.install_repeatedly_message))
            return
        }
        InstallPromptPopup.showConfirmPopup(fragmentOwner.hostActivity(),
            File(sourceDir),
            name,
            icon,
            { AppUtil.installApk(fragmentOwner.hostActivity(), File(sourceDir)) },
            {},
            from,
            false,
            modeType = "work_mode")
    }

    override fun onSuggestItemClick(view: View, item: SuggestAppInfo, position: Int) {
        // Two specific suggested packages also report an ad click first, whether or not they are
        // installed.
        if (TextUtils.equals(item.packageName, "com.talvetra.momo")) {
            ActivationHelper.instance
                .clickAds(Constant.ADS_MOMO_URL, "momo_homepage", "momo")
        } else if (TextUtils.equals(item.packageName, "com.p1.mobile.putong")) {
            ActivationHelper.instance
                .clickAds(Constant.ADS_TANTAN_URL, "tantan_homepage", null)
        }
        // Installed suggest apps launch with the source directory read from PackageManager,
        // installed apps that are not suggest apps get the repeat-install toast, and apps not yet
        // installed go to BaseSpaceEmptyActivity with action 17 to be installed from the home
        // recommendation.
        if (miheInstall(item.packageName)) {
            if (SuggestAppUtil.isSuggestApp(item.packageName)) {
                val sourceDir = fragmentOwner.hostActivity().packageManager.getPackageInfo(
                    item.packageName, PackageManager.GET_UNINSTALLED_PACKAGES
                ).applicationInfo.sourceDir
                launchApk(item.packageName, item.name, sourceDir)
                SensorsAnalyticsSdkHelper.getInstance().trackMC(
                    "open_app_mc",
                    JSONObject().put("open_app_mc_name", item.name)
                )
            } else {
                Toast.message(getString(R.string.install_repeatedly_message))
            }
        } else {
            Util.startActivity(
                fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) {
                it.putExtra("key_action_custom", 17)
                it.putExtra("key_install_app_package_name", item.packageName)
                it.putExtra("key_install_app_from", "home_page_recommend")
            }
        }
        // Event names count from 1, so position 0 reports home_page_recommend_app_1.
        SensorsAnalyticsSdkHelper.getInstance()
            .trackMC("home_page_recommend_app_${position + 1}", JSONObject().put("app_name", item.name))
    }

    /**
     * Both lambdas that clear getInstalledAppPermissionsTip let the next permanent denial build a
     * fresh popup. Neither an outside touch nor back dismisses it, and its maximum width is the
     * screen minus 40 dp, for example 1080 px minus 120 px at density 3, giving 960 px.
     */
    fun showGetInstalledAppTip(activity: Activity, onCancel: Runnable): BasePopupView {
        val title = activity.getString(R.string.prompt_popup_title)
        val description = activity.getString(R.string.show_get_installed_app_tip)
        val popup = BasePopup(
            activity,
            title,
            description,
            onCancel,
            { getInstalledAppPermissionsTip = null },
            "立即开启",
            "稍后再说",
            false,
            { getInstalledAppPermissionsTip = null }
        )
        val settingPopupInfo = PopupInfo()
        settingPopupInfo.hasShadowBg = false
        settingPopupInfo.maxWidth = XPopupUtils.getScreenWidth(activity) - XPopupUtils.dp2px(activity, 40F)
        settingPopupInfo.isDestroyOnDismiss = true
        settingPopupInfo.isDismissOnTouchOutside = false
        settingPopupInfo.isDismissOnBackPressed = false
        popup.popupInfo = settingPopupInfo
        return popup.show()
    }

    /**
     * Same layout as the tip popup but without the clearing hooks; onCancel carries the permission
     * request.
     */
    private fun showNotificationPermission(activity: Activity, onCancel: Runnable): BasePopupView {
        val title = activity.getString(R.string.prompt_popup_title)
        val description = activity.getString(R.string.show_notification_permission_tip)
        val popup = BasePopup(
            activity,
            title,
            description,
            onCancel,
            null,
            "立即开启",
            "稍后再说",
            false
        )
        val settingPopupInfo = PopupInfo()
        settingPopupInfo.hasShadowBg = false
        settingPopupInfo.maxWidth = XPopupUtils.getScreenWidth(activity) - XPopupUtils.dp2px(activity, 40F)
        settingPopupInfo.isDestroyOnDismiss = true
        settingPopupInfo.isDismissOnTouchOutside = false
        settingPopupInfo.isDismissOnBackPressed = false
        popup.popupInfo = settingPopupInfo
        return popup.show()
    }

    /**
     * Static entry points for Java callers: creating the fragment, relaying the uninstall, empty
     * popup callbacks, clearing the tip, running a deferred action and the change-icon navigation.
     */
    companion object {
        @JvmStatic
        fun getInstance(): Fragment {
            return ProfileOwnerHomeFrag()
        }

        @JvmStatic
        fun uninstallApkData(frag: ProfileOwnerHomeFrag, data: AppItem) {
            // Relays to the private instance method, which the JvmName annotation keeps apart from
            // this static method.
            frag.uninstallApkData(frag, data)
        }

        /** The empty cancel action of the clear popup. */
        @JvmStatic
        fun noopClearCallback() {
        }

        /** The empty confirm action of a popup that only informs. */
        @JvmStatic
        fun noopConfirmCallback() {
        }

        /** The tip popup closed: the next denial builds a new one. */
        @JvmStatic
        fun clearInstalledAppTip(frag: ProfileOwnerHomeFrag) {
            frag.getInstalledAppPermissionsTip = null
        }

        @JvmStatic
        fun runDeferredAction(action: DeferredAction) {
            // Runs the action at once, on the calling thread.
            action.run()
        }

        /** The change-icon button of the centre: the password setting on Xiaomi, else the icon change, in the phone's own space. */
        @JvmStatic
        fun onChangeIconClick(frag: ProfileOwnerHomeFrag, view: View) {
            // Same navigation as the change-icon listener in onViewCreated, picking the action
            // code through the same channel check.
            Util.startActivity(
                frag.fragmentOwner.hostActivity(),
                "com.hello.sandbox.profile.owner.START_BASE_SPACE_EMPTY_ACTIVITY",
                BaseSpaceEmptyActivity::class.java
            ) { intent ->
                intent.putExtra("key_action_custom", if (ChannelHelper.isXiaomi()) 9 else 10)
            }
        }

    }
}
