package com.hello.sandbox.profile.owner.ui.act

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.LaunchEventMessage
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.home.HomeViewModel
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.util.MarketHelper
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup
import subscriber.MessageBus
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.view.apps.AppsViewModel

/**
 * The phone's own space side of the pro mode: performs the action that key_action_custom names,
 * then closes.
 */
class BaseSpaceEmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runPendingAction(this)
    }

    companion object {
        /** Performs the action the intent asks for, then closes. */
        @JvmStatic
        fun runPendingAction(activity: BaseSpaceEmptyActivity) {
            val intent = activity.intent
            when (intent.getIntExtra("key_action_custom", 0)) {
                5 -> MessageBus.getInstance().post(
                    LaunchEventMessage(
                        intent.getStringExtra("key_third_package_name") ?: "",
                        intent.getStringExtra("key_third_app_source_dir") ?: ""
                    )
                )
                9 -> activity.startActivity(Intent(activity, SettingPasswordActivity::class.java))
                10 -> activity.startActivity(Intent(activity, ChangeAppIconActivity::class.java))
                11 -> runWithTexts(activity, Constant.URL_APP_FEEDBACK, "联系客服")
                12 -> runWithTexts(activity, Constant.URL_APP_QUESTION, "常见问题")
                13 -> activity.startActivity(Intent(activity, ScreenOrientationActivity::class.java))
                14 -> {
                    uninstallAllAndLogout(activity)
                    return
                }
                16 -> runWithTexts(activity, Constant.URL_APP_TUTORIAL_PRO, "新手教程")
                17 -> intent.getStringExtra("key_install_app_package_name")?.let {
                    MarketHelper.gotoMarket(activity, MarketHelper.getGoToAppMargetIntent(activity, it, true))
                    runPendingUpdate(activity)
                }
            }
            activity.finish()
        }

        /** Asks, then removes every app of the space and closes the app; a cancel just closes this. */
        private fun uninstallAllAndLogout(activity: BaseSpaceEmptyActivity) {
            val confirm = Runnable {
                ViewModelProvider(activity)[HomeViewModel::class.java]
                    .removeAllApps { activity.runOnUiThread { App.getApp().finishAll() } }
            }
            showPopup(
                BasePopup(
                    activity, activity.getString(R.string.prompt_popup_title),
                    activity.getString(R.string.me_uninstall_all_hint), confirm, { activity.finish() },
                    activity.getString(R.string.popup_confirm), activity.getString(R.string.popup_cancel)
                ),
                activity
            )
        }

        /** Tells the pro-mode home that the apps of the phone's own space changed. */
        @JvmStatic
        fun runPendingUpdate(activity: BaseSpaceEmptyActivity) {
            MessageBus.getInstance().post(EventMessage("live_event_update_base_space_app", activity.packageName))
        }

        /** Opens a page of the app's site with its title. */
        @JvmStatic
        fun runWithTexts(activity: BaseSpaceEmptyActivity, url: String, title: String) {
            WebviewAct.start(activity, url, title)
        }

        /** A pending step reported its end: the pro-mode home learns of it when it succeeded. */
        @JvmStatic
        fun onStatusChanged(activity: BaseSpaceEmptyActivity, succeeded: Boolean) {
            if (succeeded) runPendingUpdate(activity)
        }

        /** The apps of the space changed: the pro-mode home reloads the phone's own list. */
        @JvmStatic
        fun onAppsChanged(viewModel: AppsViewModel, apps: List<*>) {
            MessageBus.getInstance().post(EventMessage("live_event_update_base_space_app", ""))
        }
    }
}
