/*
 * Hosts the pro-mode home: a fragment container above two equal-width tabs, with the home fragment
 * added on a fresh start and fragments swapped by tag in showTab. jumpSelectApkList remembers
 * where a pick started and opens AppListActivity; onAppPicked then hands the chosen app's label,
 * icon and source dir to the home fragment's confirm popup. Package removals and the first-run
 * guide's dismissal reach the home as EventMessages on the MessageBus, and the package receiver
 * lives from onCreate to onDestroy.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerMeFrag
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.guide.HideGuidePopup
import com.hello.sandbox.ui.home.AppInstallerListener
import com.hello.sandbox.ui.home.AppInstallerReceiver
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import subscriber.MessageBus
import top.niunaijun.blackboxa.app.push.PushMessage

/**
 * The home of the pro mode (the work profile): hosts ProfileOwnerHomeFrag, and picks the apps to add.
 */
class ProfileMainActivity : BaseAct(), AppInstallerListener {
    /**
     * The origin given to jumpSelectApkList, kept until the pick returns and then passed to
     * showConfirmPopup.
     */
    private var pickFrom = ""
    private val packageReceiver = AppInstallerReceiver(this)

    /**
     * When the result has no data or no package extra, as after leaving the list with back,
     * nothing happens.
     */
    private val pickApp = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra(AppListActivity.EXTRA_PACKAGE)?.let { onAppPicked(it) }
    }

    /** Set once the bottom guide of the pro mode has been shown; the home waits for it. */
    val hasShowBottomProfileOwnerGuideDlg: Boolean
        get() = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tabs = LinearLayout(this)
        // Width 0 with weight 1 splits the row evenly between the two tabs.
        tabs.addView(tab("首页"), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        tabs.addView(tab("我的"), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        tabs.getChildAt(0).setOnClickListener(ClickDispatcher(this, 0))
        tabs.getChildAt(1).setOnClickListener(SettingsClickDispatcher(this, 0))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the container all the height the tab row leaves.
            addView(FrameLayout(context).apply { id = R.id.profile_main_container }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            addView(tabs)
        })
        // After a recreation the fragment manager restores the home fragment itself, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.profile_main_container, ProfileOwnerHomeFrag.getInstance(), TAG_HOME).commitNow()
        }
        // The flag is written only by the guide's dismiss callback below.
        if (!hasShowBottomProfileOwnerGuideDlg) showBottomGuide()
        // Package broadcasts carry a package: URI, so the filter matches them only with that data
        // scheme.
        registerReceiver(packageReceiver, IntentFilter(Intent.ACTION_PACKAGE_REMOVED).apply { addDataScheme("package") })
        // A push message handed on from the lock opens its page, as in the basic mode.
        val message = intent.getParcelableExtra<PushMessage>("push_handler.push_arg")
        // Opens only for a non-empty url; the title falls back to an empty string.
        if (!TextUtils.isEmpty(message?.url)) WebviewAct.start(this, message!!.url!!, message.title ?: "")
    }

    override fun onDestroy() {
        // Unregisters the receiver that onCreate registered, before the base class tears down.
        unregisterReceiver(packageReceiver)
        super.onDestroy()
    }

    /** An app of the profile was uninstalled: the home learns of it. */
    override fun onAppInstallOrUnInstall(action: String?, uri: Uri?) {
        // For a URI such as package:com.example.app the scheme-specific part is the package name;
        // a null uri sends an empty value.
        MessageBus.getInstance().post(EventMessage("live_event_key_remove_application", uri?.schemeSpecificPart ?: ""))
    }

    /** The first open's guide; once closed, the home loads the profile's apps. */
    private fun showBottomGuide() {
        val guide = HideGuidePopup(this)
        guide.popupInfo.callback = object : XPopupCallback {
            override fun onDismiss(popupView: BasePopupView) {
                // apply writes the flag in the background; the home is then told that the guide is
                // gone.
                getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_SHOWN, true).apply()
                MessageBus.getInstance().post(EventMessage("live_event_key_hide_guide", ""))
            }
        }
        guide.show()
    }

    private fun tab(label: String) = TextView(this).apply {
        text = label
        gravity = Gravity.CENTER
        setPadding(0, 30, 0, 30)
    }

    /** Shows the tab with the tag, adding its fragment the first time, and hides the other. */
    private fun showTab(tag: String, create: () -> Fragment) {
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction()
        // Every fragment with another tag is hidden, so only one shows at a time.
        fragments.fragments.forEach { if (it.tag != tag) transaction.hide(it) }
        val shown = fragments.findFragmentByTag(tag)
        // create runs only when no fragment has the tag yet; later switches reuse the kept
        // instance.
        if (shown == null) transaction.add(R.id.profile_main_container, create(), tag) else transaction.show(shown)
        // commitNow applies the change before returning, so a following findFragmentByTag sees it.
        transaction.commitNow()
    }

    /** Opens the list of the phone's apps; the one picked goes to the home's install prompt. */
    fun jumpSelectApkList(from: String) {
        // Set before launching, since the result callback carries only the package.
        pickFrom = from
        pickApp.launch(Intent(this, AppListActivity::class.java))
    }

    private fun onAppPicked(packageName: String) {
        // The label, icon and source dir are read from the installed app whose package the list
        // returned.
        val info = packageManager.getApplicationInfo(packageName, 0)
        // Without a ProfileOwnerHomeFrag under TAG_HOME the pick is dropped.
        val home = supportFragmentManager.findFragmentByTag(TAG_HOME) as? ProfileOwnerHomeFrag ?: return
        home.showConfirmPopup(
            packageName, info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), info.sourceDir, pickFrom
        )
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_ME = "me"
        /**
         * Shared-preferences file that holds the guide flag under KEY_GUIDE_SHOWN.
         */
        private const val PREFS = "profile_main"

        /** The home tab. */
        @JvmStatic
        fun onHomeTabClick(activity: ProfileMainActivity, view: View) {
            // The factory runs only if no fragment is tagged home, which onCreate's first add
            // normally prevents.
            activity.showTab(TAG_HOME) { ProfileOwnerHomeFrag.getInstance() }
        }

        /** The "Me" tab. */
        @JvmStatic
        fun onMeTabClick(activity: ProfileMainActivity, view: View) {
            // The Me fragment is created on the first switch to it and stays in the manager,
            // hidden, while home shows.
            activity.showTab(TAG_ME) { ProfileOwnerMeFrag.getInstance() }
        }
        /**
         * Key of the boolean that hasShowBottomProfileOwnerGuideDlg reads and the guide's
         * dismissal sets to true.
         */
        private const val KEY_GUIDE_SHOWN = "has_show_bottom_profile_owner_guide_dlg"
    }
}
