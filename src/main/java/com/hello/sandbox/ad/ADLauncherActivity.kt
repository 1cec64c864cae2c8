/*
 * Shows a holding screen with the target app's icon and name before a sandboxed app starts, and
 * starts that app only once the app process and, if enabled, the ad are both ready. launch() packs
 * the real intent, its package and the user id into extras and starts this activity. onCreate
 * reads them back and finishes at once if any is missing. Two observers set adReady and
 * appProcessReady under the activity's lock, and whichever signal arrives second calls
 * startLauncherIntent. When ads are off, adReady is set at once, so the process signal alone
 * triggers the start.
 */
package com.hello.sandbox.ad

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import appprocess.AppProcessHelper

import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.core.env.BEnvironment
import com.hello.sandbox.utils.compat.BuildCompat
import com.hello.sandbox.utils.compat.DexFileCompat

import top.niunaijun.blackboxa.databinding.AdLauncherActivityBinding

class ADLauncherActivity : AppCompatActivity() {

    companion object {
        const val KEY_INTENT = "ad_launch_intent"
        const val KEY_PKG = "ad_launch_pkg"
        const val KEY_USER_ID = "ad_launch_user_id"
        /**
         * Set by startLauncherIntent and never cleared here; it lives in the companion object, so
         * every instance shares it.
         */
        var hasLaunchApp = false

        /** Paints the screen and the system bars in the colour taken from the app's icon. */
        @JvmStatic
        fun applyBgColor(activity: ADLauncherActivity, color: Int) {
            activity.binding.root.setBackgroundColor(color)
            activity.window.navigationBarColor = color
            activity.window.statusBarColor = color
        }

        /**
         * The context comes from SandBoxCore rather than from an activity, so
         * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
         */
        fun launch(intent: Intent, userId: Int) {
            val context = SandBoxCore.getContext()

            val launchIntent = Intent(context, ADLauncherActivity::class.java)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent.putExtra(KEY_INTENT, intent)
            // A null package is stored as a null extra, which makes onCreate finish without
            // showing anything.
            launchIntent.putExtra(KEY_PKG, intent.`package`)
            launchIntent.putExtra(KEY_USER_ID, userId)
            context.startActivity(launchIntent)
        }
    }

    /**
     * adReady and appProcessReady are both read and written inside synchronized(this), so only one
     * observer can see both flags true.
     */
    private var adReady = false
    private var appProcessReady = false
    private val binding by lazy { AdLauncherActivityBinding.inflate(layoutInflater, null, false) }
    private lateinit var aDLauncherViewModel: ADInterstitialsViewModel

    /**
     * Uses the intent generated by the sandbox activity manager when there is one, and otherwise
     * asks that manager to start the original intent; either way this screen then finishes.
     */
    private fun startLauncherIntent(intent: Intent, userId: Int) {
        val launcherIntent =
            SandBoxCore.getBActivityManager().generateLauncherIntent(intent, userId)
        if (launcherIntent != null) {
            startActivity(launcherIntent)
        } else {
            SandBoxCore.getBActivityManager().startActivity(intent, userId)
        }
        hasLaunchApp = true
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ADHelper.hideSystemUI(this)
        if (intent == null) {
            finish()
            return
        }
        val launchIntent: Intent = intent.getParcelableExtra(KEY_INTENT) ?: let {
            finish()
            return
        }
        val pkg: String = intent.getStringExtra(KEY_PKG) ?: let {
            finish()
            return
        }
        // A missing user id falls back to user 0.
        val userId = intent.getIntExtra(KEY_USER_ID, 0)
        val packageInfo: PackageInfo =
            SandBoxCore.getBPackageManager().getPackageInfo(pkg, 0, userId)
                ?: let {
                    finish()
                    return
                }
        // The layout is set only after every lookup has succeeded, so the early-finish paths never
        // show the screen.
        setContentView(binding.root)

        val icon = packageInfo.applicationInfo.loadIcon(SandBoxCore.getPackageManager())
        binding.ivIcon.setImageDrawable(icon)
        binding.tvAppName.text = packageInfo.applicationInfo.loadLabel(packageManager)

        // generateViewColor derives a colour from the icon; the observer below paints the same
        // three surfaces as applyBgColor.
        aDLauncherViewModel = ADInterstitialsViewModel.newViewModel(this, "open_app_mc")
        aDLauncherViewModel.generateViewColor(icon)
        aDLauncherViewModel.bgColor.observe(this) { color ->
            binding.root.setBackgroundColor(color)
            window.navigationBarColor = color
            window.statusBarColor = color
        }

        aDLauncherViewModel.initAppProcess(launchIntent, userId)
        aDLauncherViewModel.appProcess.observe(this) {
            // The lambda is not a receiver, so this is the activity, the same lock the ad observer
            // uses.
            synchronized(this) {
                appProcessReady = true
                if (adReady) {
                    startLauncherIntent(launchIntent, userId)
                }
            }
            // Runs after the launch check, even if startLauncherIntent has already finished the
            // activity; the dex step is skipped only when load-time optimisation is needed on Pie.
            if (!AppProcessHelper.isProcessAlive(this, pkg)) {
                val apkPath =
                    BEnvironment.getBaseApkDir(pkg).absolutePath
                val splitApkPath = BEnvironment.getAppDir(pkg).absolutePath
                if (!(DexFileCompat.isNeedOptLoadTime() && BuildCompat.isPie())) {
                    AppProcessHelper.optimizeDex(this, pkg, arrayOf(apkPath), splitApkPath)
                }
            }
        }

        if (ADHelper.adEnabled("102802261", "ad_slot_tag_launcher_app")) {
            aDLauncherViewModel.loadAndShowAd(this, "102802261", "ad_slot_tag_launcher_app")
            // adShowComplete is the ad's ready signal; if the process is already ready, it starts
            // the app at once.
            aDLauncherViewModel.adShowComplete.observe(this) {
                synchronized(this) {
                    adReady = true
                    if (appProcessReady) {
                        startLauncherIntent(launchIntent, userId)
                    }
                }
            }
        } else {
            // Set without the lock, before any observer has a chance to run; a later appProcess
            // signal then launches on its own.
            adReady = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Early finishes in onCreate return before the view model is assigned, so destroy is
        // guarded.
        if (::aDLauncherViewModel.isInitialized) aDLauncherViewModel.destroy()
    }
}
