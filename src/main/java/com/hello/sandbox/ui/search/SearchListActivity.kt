package com.hello.sandbox.ui.search

import com.hello.sandbox.ui.home.ForwardingResultCallback
import androidx.activity.result.ActivityResultCallback
import com.hello.sandbox.ad.ActivityObserver
import com.hello.sandbox.ui.rating.DispatchRunnable
import com.hello.sandbox.calc.frag.MultiTargetClickListener
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.icu.text.Transliterator
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cbfg.rvadapter.RVAdapter
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.ad.FeedAdViewModel
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.ui.Toast
import com.hello.sandbox.common.ui.UiActionRunnable
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.common.util.Vu
import com.hello.sandbox.suggest.OnSuggestItemClickListener
import com.hello.sandbox.suggest.SuggestAppChecker
import com.hello.sandbox.suggest.SuggestAppUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.home.AppCrashCountRecordModel
import com.hello.sandbox.ui.home.MarketViewModel
import com.hello.sandbox.ui.home.SuggestAppInfo
import com.hello.sandbox.ui.home.SuggestAppViewModel
import com.hello.sandbox.util.MarketHelper
import com.hello.sandbox.util.StringUtils
import com.hello.sandbox.utils.AbiUtils
import com.hello.sandbox.view.SideBarLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.json.JSONObject
import top.niunaijun.blackboxa.bean.InstalledAppBean
import top.niunaijun.blackboxa.databinding.ActivitySearchListBinding
import java.io.File

/**
 * Adds apps to the sandbox space: lists the phone's apps A–Z with a side letter bar, the suggested
 * apps above them and a search box; a local APK can be picked too. An app confirmed in the install
 * popup goes into the space, and the screen closes with its package name as the result.
 */
class SearchListActivity : BaseAct(), SuggestAppChecker, OnSearchItemClickListener, OnSuggestItemClickListener {
    lateinit var binding: ActivitySearchListBinding
    private lateinit var adapter: SearchAdapter
    private lateinit var headerAdapter: RVAdapter<SuggestAppInfo>
    private lateinit var installAppViewModel: InstallAppViewModel
    private lateinit var suggestAppViewModel: SuggestAppViewModel
    private lateinit var marketViewModel: MarketViewModel
    private lateinit var crashCountModel: AppCrashCountRecordModel
    private var feedAdViewModel: FeedAdViewModel? = null

    /** The phone's apps, A–Z. */
    private var allApps: List<InstalledAppBean> = emptyList()
    private val keyword = MutableLiveData("")
    private val loading = MutableLiveData<Boolean>()
    private val hideLetter = DispatchRunnable(this, 2)
    /** The name the install popup showed for the app being added. */
    private var addingName = ""

    @Suppress("UNCHECKED_CAST")
    private val pickApk = registerForActivityResult(
        ActivityResultContracts.GetContent(), ForwardingResultCallback(this, 1) as ActivityResultCallback<Uri?>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = SearchAdapter(this, this, this)
        binding.listView.adapter = adapter
        headerAdapter = RVAdapter(this, HeaderAdapter(this))
        binding.rvHeader.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        headerAdapter.bind(binding.rvHeader)

        binding.ivBack.setOnClickListener { finish() }
        ViewUtil.singleClickListener(binding.tvLocalApk, MultiTargetClickListener(this, 8))
        binding.sideBar.setSideBarLayoutListener(object : SideBarLayout.OnSideBarLayoutListener {
            override fun onSideBarScrollUpdateItem(word: String) {
                onSideBarScroll(this@SearchListActivity, word)
            }
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword.value = s?.toString() ?: ""
            }
        })

        keyword.observe(this, SearchListObserver(this, 0))
        loading.observe(this) { setLoading(this, it) }

        installAppViewModel = ViewModelProvider(this)[InstallAppViewModel::class.java]
        installAppViewModel.appsLiveData.observe(this, SearchListObserver(this, 1))

        suggestAppViewModel = ViewModelProvider(this, SuggestAppUtil.getSuggestAppsFactory())[SuggestAppViewModel::class.java]
        suggestAppViewModel.getSearchSuggestLiveData().observe(this) {
            headerAdapter.setItems(it, true, true)
            showMatchingApps(this)
        }
        suggestAppViewModel.previewSuggestAndDefaultAppList(true)
        suggestAppViewModel.getProfileOwnerSearchSuggestAppList(
            SandBoxCore.getBPackageManager().getInstalledPackages(0, USER_ID).map { it.packageName }
        )

        marketViewModel = ViewModelProvider(this)[MarketViewModel::class.java]
        marketViewModel.marketIntent.observe(this) {
            hideLoading()
            MarketHelper.gotoMarket(this, it)
        }
        crashCountModel = ViewModelProvider(this)[AppCrashCountRecordModel::class.java]
        crashCountModel.crashCountData.observe(this, ActivityObserver(this, 2))

        // The saved list shows first, then the phone's apps read afresh (in that order: one
        // worker runs the view model's blocks one after another).
        loading.value = true
        installAppViewModel.getInstalledList()
        requestGetInstalledAppsPermissions()

        if (ADHelper.adEnabled(FEED_AD_SLOT_ID, "ad_slot_tag_feed")) {
            val feedAd = ViewModelProvider(this)[FeedAdViewModel::class.java]
            feedAd.tTFeedAd.observe(this) { ad ->
                if (ad != null) {
                    adapter.setAdItems(ad)
                    adapter.notifyDataSetChanged()
                }
            }
            feedAd.loadFeedAd(this)
            feedAdViewModel = feedAd
        }
    }

    /**
     * Asks for the app-list permission (some ROMs need it to read the phone's apps); the apps are
     * read afresh whatever the answer, since phones without it list them anyway.
     */
    private fun requestGetInstalledAppsPermissions() {
        val request = XXPermissions(this)
        request.permission("com.android.permission.GET_INSTALLED_APPS")
        request.request(PermissionResult(this))
    }

    private class PermissionResult(private val act: SearchListActivity) : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            UiActionRunnable(act, permissions, 1).run()
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            UiActionRunnable(act, permissions, 1).run()
        }
    }

    override fun onDestroy() {
        feedAdViewModel?.destroy()
        binding.tvLetter.removeCallbacks(hideLetter)
        super.onDestroy()
    }

    override fun miheInstall(packageName: String): Boolean =
        SandBoxCore.getBPackageManager().isInstalled(packageName, USER_ID)

    override fun systemInstall(packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Opens an app of the space, once its crash count is known (see openWithCrashCount). */
    override fun launchApk(packageName: String, appName: String, sourceDir: String) {
        crashCountModel.getCrashCountByPackageName(packageName)
    }

    override fun goToAppMarket(act: Activity, packageName: String) {
        marketViewModel.goToAppMarket(this, packageName)
    }

    override fun showConfirmPopup(packageName: String, name: String, icon: Drawable, sourceDir: String, from: String) {
        if (miheInstall(packageName)) {
            Toast.message(getString(R.string.install_repeatedly_message))
            return
        }
        InstallPromptPopup.showConfirmPopup(
            this,
            File(sourceDir),
            name,
            icon,
            { addToSpace(packageName, name, sourceDir) },
            { onInstallPopupCancel() },
            from,
            true
        )
    }

    /**
     * Adds the app to the space off the main thread: the phone's app by its name, else from its
     * APK file; the outcome comes to onAddResult.
     */
    private fun addToSpace(packageName: String, name: String, sourceDir: String) {
        addingName = name
        loading.value = true
        installAppViewModel.launchOnUI {
            val added = if (systemInstall(packageName)) {
                SandBoxCore.getBPackageManager().installPackageAsUser(packageName, USER_ID)
            } else {
                SandBoxCore.getBPackageManager().installPackageAsUser(File(sourceDir), USER_ID)
            }
            runOnUiThread { onAddResult(this@SearchListActivity, Pair(packageName, added)) }
        }
    }

    /**
     * An app row: one in the space opens (a suggested app) or is already added; one the phone
     * lacks goes to the market; else the install popup asks to add it.
     */
    override fun onSearchItemClick(view: TextView, bean: InstalledAppBean) {
        if (miheInstall(bean.packageName)) {
            if (bean.isSuggest) {
                launchApk(bean.packageName, bean.name, bean.sourceDir ?: "")
            } else {
                Toast.message(getString(R.string.install_repeatedly_message))
            }
            return
        }
        if (!systemInstall(bean.packageName)) {
            goToAppMarket(this, bean.packageName)
            return
        }
        val icon = bean.icon ?: packageManager.getApplicationIcon(bean.packageName)
        showConfirmPopup(bean.packageName, bean.name, icon, bean.sourceDir ?: "", "search_list")
    }

    /** A suggested app of the header, handled as its row would be. */
    override fun onSuggestItemClick(view: View, item: SuggestAppInfo, position: Int) {
        val sourceDir = SuggestAppUtil.getSourceDir(this, item.packageName)
        if (miheInstall(item.packageName)) {
            launchApk(item.packageName, item.name, sourceDir ?: "")
        } else if (sourceDir != null) {
            val icon = item.drawableRes ?: packageManager.getApplicationIcon(item.packageName)
            showConfirmPopup(item.packageName, item.name, icon, sourceDir, "search_page_recommend")
        } else {
            goToAppMarket(this, item.packageName)
        }
    }

    companion object {
        /** The result extra: the package name of the app added. */
        const val KEY_PACKAGE_NAME = "package_name"
        private const val USER_ID = 0
        private const val FEED_AD_SLOT_ID = "YOUR_FEED_AD_SLOT_ID"

        private val toLatin: Transliterator? by lazy {
            if (Build.VERSION.SDK_INT >= 29) Transliterator.getInstance("Han-Latin; Latin-ASCII") else null
        }

        /** The index letter of a name: its first letter (Chinese by its pinyin), "#" for the rest. */
        private fun firstLetterOf(name: String): String {
            var first = name.trim().take(1)
            if (first.isNotEmpty() && first[0].code > 0x7F) {
                first = toLatin?.transliterate(first) ?: first
            }
            val letter = first.firstOrNull()?.uppercaseChar() ?: return "#"
            return if (letter in 'A'..'Z') letter.toString() else "#"
        }

        /** Reads the phone's apps afresh, on the view model's worker. */
        @JvmStatic
        fun readPhoneApps(act: SearchListActivity) {
            act.installAppViewModel.launchOnUI { listPhoneApps(act) }
        }

        /**
         * Reads the phone's apps (those with a launcher entry, system apps and this one aside),
         * A–Z; saves the list and shows it. Runs off the main thread.
         */
        @JvmStatic
        fun listPhoneApps(act: SearchListActivity) {
            val pm = act.packageManager
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val apps = pm.queryIntentActivities(launcher, 0)
                .map { it.activityInfo.applicationInfo }
                .filter { it.packageName != act.packageName && it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
                .distinctBy { it.packageName }
                .map {
                    val name = it.loadLabel(pm).toString()
                    InstalledAppBean(
                        it.packageName,
                        name,
                        it.sourceDir,
                        firstLetterOf(name),
                        it.sourceDir != null && AbiUtils.isSupport32Only(File(it.sourceDir)),
                        SuggestAppUtil.isSuggestApp(it.packageName)
                    )
                }
                .sortedWith(compareBy({ StringUtils.ALL_LETTERS.indexOf(it.firstLetter) }, { it.name }))
            act.installAppViewModel.saveInstalledList(apps)
            act.installAppViewModel.appsLiveData.postValue(apps)
        }

        /**
         * The list arrived (null: no saved list yet, the fresh one follows). Of a saved list only
         * the apps the phone still has are shown.
         */
        @JvmStatic
        fun onListChanged(act: SearchListActivity, list: List<*>?) {
            if (list == null) {
                return
            }
            act.allApps = list.filterIsInstance<InstalledAppBean>().filter { act.systemInstall(it.packageName) }
            act.loading.value = false
            showMatchingApps(act)
        }

        @JvmStatic
        fun onKeywordChanged(act: SearchListActivity, keyword: String?) {
            showMatchingApps(act)
        }

        /**
         * Shows the apps whose name or package holds the keyword; the suggestions and the letter
         * bar only while nothing is typed.
         */
        @JvmStatic
        fun showMatchingApps(act: SearchListActivity) {
            val keyword = act.keyword.value.orEmpty().trim()
            val rows = if (keyword.isEmpty()) {
                act.allApps
            } else {
                act.allApps.filter { it.name.contains(keyword, true) || it.packageName.contains(keyword, true) }
            }
            act.adapter.setItems(rows)
            act.adapter.notifyDataSetChanged()
            Vu.gone(act.binding.llHeader, keyword.isEmpty() && act.headerAdapter.itemCount > 0)
            Vu.gone(act.binding.sideBar, keyword.isEmpty() && rows.isNotEmpty())
        }

        @JvmStatic
        fun setLoading(act: SearchListActivity, loading: Boolean?) {
            Vu.gone(act.binding.progress, loading == true)
        }

        /** A letter of the side bar: it shows big for a moment, and the list goes to its apps. */
        @JvmStatic
        fun onSideBarScroll(act: SearchListActivity, letter: String) {
            act.binding.tvLetter.text = letter
            act.binding.tvLetter.visibility = View.VISIBLE
            act.binding.tvLetter.removeCallbacks(act.hideLetter)
            act.binding.tvLetter.postDelayed(act.hideLetter, 800L)
            val section = StringUtils.ALL_LETTERS.indexOf(letter)
            if (section >= 0 && act.adapter.appList.any { it is InstalledAppBean && it.firstLetter == letter }) {
                act.binding.listView.setSelection(act.adapter.getPositionForSection(section))
            }
        }

        /** Posted by onSideBarScroll: the big letter goes. */
        @JvmStatic
        fun hideIndexLetter(act: SearchListActivity) {
            act.binding.tvLetter.visibility = View.GONE
        }

        /** The local-APK button: the system picker for an APK file. */
        @JvmStatic
        fun pickLocalApk(act: SearchListActivity, view: View) {
            act.pickApk.launch("application/vnd.android.package-archive")
        }

        /** The APK picked: copied here, then offered in the install popup. */
        @JvmStatic
        fun onApkPicked(act: SearchListActivity, uri: Uri?) {
            if (uri == null) return
            val apk = File(act.cacheDir, "picked.apk")
            val copied = act.contentResolver.openInputStream(uri)?.use { input ->
                apk.outputStream().use { input.copyTo(it) }
            }
            val info = if (copied != null) {
                act.packageManager.getPackageArchiveInfo(apk.path, 0)?.applicationInfo
            } else {
                null
            }
            if (info == null) {
                Toast.message(act.getString(R.string.add_app_fail, uri.lastPathSegment ?: ""))
                return
            }
            info.sourceDir = apk.path
            info.publicSourceDir = apk.path
            act.showConfirmPopup(
                info.packageName,
                info.loadLabel(act.packageManager).toString(),
                info.loadIcon(act.packageManager),
                apk.path,
                "search_list_local"
            )
        }

        /**
         * The outcome of adding (package, added): once added, the screen closes with the package
         * as its result.
         */
        @JvmStatic
        fun onAddResult(act: SearchListActivity, result: Pair<String, Boolean>) {
            act.loading.value = false
            val (packageName, added) = result
            val name = act.addingName
            if (added) {
                Toast.message(act.getString(R.string.add_app_success, name))
                act.setResult(Activity.RESULT_OK, Intent().putExtra(KEY_PACKAGE_NAME, packageName))
                act.finish()
            } else {
                Toast.message(act.getString(R.string.add_app_fail, name))
            }
        }

        /** The crash count of the app to open (package, count): it opens, the count goes with the event. */
        @JvmStatic
        fun openWithCrashCount(act: SearchListActivity, pair: Pair<String, Int>) {
            val (packageName, crashCount) = pair
            val name = act.allApps.firstOrNull { it.packageName == packageName }?.name ?: packageName
            ADLauncherActivity.launch(Intent(Intent.ACTION_MAIN).setPackage(packageName), USER_ID)
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "open_app_mc",
                JSONObject().put("open_app_mc_name", name).put("crash_count", crashCount)
            )
        }

        /** The install popup's cancel: nothing to do. */
        @JvmStatic
        fun onInstallPopupCancel() {
        }
    }
}
