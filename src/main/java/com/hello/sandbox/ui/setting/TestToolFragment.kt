package com.hello.sandbox.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import androidx.preference.Preference
import app.bridge.ForwardingCallbackB
import androidx.preference.PreferenceFragmentCompat
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ClipboardUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.LocalAppConfig

/**
 * The test tools: network environment, screenshots, auto / one-key hiding, the ad switch and the
 * user id, kept in the default preferences under the LocalConfigKey keys. Every change goes
 * through handlePreferenceChange before it is stored.
 */
class TestToolFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.test_tool_preferences, rootKey)
        val listener = SettingPreferenceListener(this)
        for (key in listOf(
            LocalConfigKey.CONFIG_KEY_NETWORK_ENV,
            LocalConfigKey.CONFIG_KEY_SCREEN_SHOT,
            LocalConfigKey.CONFIG_KEY_AUTO_HIDE_APP,
            LocalConfigKey.CONFIG_ONE_KEY_HIDE_APP,
            LocalConfigKey.CONFIG_KEY_AD_SWITCH
        )) {
            findPreference<Preference>(key)?.onPreferenceChangeListener = listener
        }
        findPreference<Preference>(KEY_USER_ID)?.let {
            it.summary = UserManager.getInstance().guestId
            it.onPreferenceClickListener = ForwardingCallbackB(this)
        }
    }

    companion object {
        private const val KEY_USER_ID = "test_tool_user_id"

        /**
         * Applies a change before it is stored; always lets it be stored (true). Turning one-key
         * hiding on asks for the overlay permission when missing and shows the floating button
         * once the value is stored; turning it off hides the button. The screenshot switch sets or
         * clears FLAG_SECURE on the host window.
         */
        @JvmStatic
        fun handlePreferenceChange(fragment: TestToolFragment, preference: Preference, value: Any?): Boolean {
            val activity = fragment.activity ?: return true
            when (preference.key) {
                LocalConfigKey.CONFIG_ONE_KEY_HIDE_APP -> {
                    if (value == true) {
                        if (!Settings.canDrawOverlays(activity)) {
                            activity.startActivity(
                                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                            )
                        }
                        // The new value is stored after this returns, so the button is shown a
                        // moment later.
                        Handler(Looper.getMainLooper()).post(androidx.room.SearchActionRunnable(fragment, 4))
                    } else {
                        hideOneKeyFloat()
                    }
                }
                LocalConfigKey.CONFIG_KEY_SCREEN_SHOT -> {
                    if (value == true) {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    } else {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
            return true
        }

        /** A click on a tool entry copies what it shows (the user id) and says so. */
        @JvmStatic
        fun onPreferenceClicked(fragment: TestToolFragment, preference: Preference): Boolean {
            val text = preference.summary?.toString() ?: return false
            ClipboardUtil.copy(text)
            ToastUtil.message(fragment.getString(R.string.test_tool_copied))
            return true
        }

        /** Shows or hides the one-key hide button as the stored setting says. */
        @JvmStatic
        fun applyOneKeyHideSetting(fragment: TestToolFragment) {
            val activity = fragment.activity ?: return
            if (LocalAppConfig.canOneKeyHideApp(activity)) {
                OneKeyGlobalFloatWindow.showAppFloat(activity)
            } else {
                OneKeyGlobalFloatWindow.hideFloat()
            }
        }

        /** Hides the one-key hide button. */
        @JvmStatic
        fun hideOneKeyFloat() {
            OneKeyGlobalFloatWindow.hideFloat()
        }
    }
}
