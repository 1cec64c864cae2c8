package com.hello.sandbox.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.room.ScreenActionRunnable
import com.hello.sandbox.ad.StartupTaskRunnable
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.lock.AppLockActivity
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.user.ActivationHelper
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.push.PushMessage

/**
 * The app's start (the launcher icon): the privacy prompt on the first start, then the calculator
 * lock (after setting its password, the first time), and the activation upload. Disagreeing closes the app. A push message the start was opened with goes on to the lock.
 */
class SplashAct : BaseAct() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Each start asks the server whether ads are on.
        StartupTaskRunnable.AD_SWITCH_INIT.run()
        window.decorView.post(ScreenActionRunnable(this, 6))
    }

    /** The lock; on the first start the password is set first, and the lock follows it. */
    private fun openLock() {
        if (SharedPrefUtils.getStringData(this, SettingPasswordActivity.KEY_PASSWORD).isNullOrEmpty()) {
            startActivity(Intent(this, SettingPasswordActivity::class.java).putExtra(SettingPasswordActivity.KEY_OPEN_LOCK, true))
        } else {
            val pushMessage: PushMessage? = intent.getParcelableExtra(KEY_PUSH_MESSAGE)
            AppLockActivity.start(this, false, pushMessage)
        }
        finish()
    }

    companion object {
        /** The push message a notification opens the app with. */
        const val KEY_PUSH_MESSAGE = "push_handler.push_arg"

        /** The start, once the screen is up (ScreenActionRunnable kind 6). */
        @JvmStatic
        fun checkPrivacyThenOpenLock(act: SplashAct) {
            if (act.isFinishing) return
            PrivacyPolicyHelper.checkPrivacyPolicy(act, Runnable {
                // Once agreed, each start sends the activation until the backend has taken it.
                ActivationHelper.instance.uploadActivationDelay()
                act.openLock()
            }, Runnable { act.finish() })
        }
    }
}
