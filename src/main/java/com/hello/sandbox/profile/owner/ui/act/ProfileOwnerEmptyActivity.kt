package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.Util
import java.io.File
import subscriber.MessageBus

/**
 * The profile-space side of an action asked for from elsewhere (key_action_custom): it performs it,
 * then closes.
 */
class ProfileOwnerEmptyActivity : AppCompatActivity() {
    private val requests = MutableLiveData<Intent>()
    private val installs = MutableLiveData<Pair<Boolean, String?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requests.observe(this, ActivityObserver(this, 0))
        requests.value = intent
    }

    companion object {
        /** The path of the APK an install status is about. */
        const val KEY_APK = "key_apk_path"

        /**
         * 6 (one-key hide): hides every app the profile home listed, tells the home, and goes to the
         * launcher. An installer status goes to onInstallStatus.
         */
        @JvmStatic
        fun handleIntent(activity: ProfileOwnerEmptyActivity, intent: Intent) {
            if (intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
                onInstallStatus(activity, intent)
                return
            }
            if (intent.getIntExtra("key_action_custom", 0) == 6) {
                for (packageName in ProfileAppManager.getInstalledPackages()) {
                    Util.hiddenApplication(activity, packageName, true)
                }
                MessageBus.getInstance().post(EventMessage("live_event_key_hidden_application", ""))
                activity.startActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            activity.finish()
        }

        /**
         * The installer's status for an APK: it may need the user's confirmation first (its screen
         * opens, and the final status comes here again); a success is handed on as (true, package).
         */
        private fun onInstallStatus(activity: ProfileOwnerEmptyActivity, intent: Intent) {
            when (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)) {
                PackageInstaller.STATUS_PENDING_USER_ACTION -> intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                    ?.let { activity.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                PackageInstaller.STATUS_SUCCESS -> {
                    @Suppress("UNCHECKED_CAST")
                    val observer = PairObserver(activity, activity, File(intent.getStringExtra(KEY_APK) ?: ""), 0)
                        as Observer<Pair<Boolean, String?>>
                    activity.installs.observe(activity, observer)
                    activity.installs.value = Pair(true, intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME))
                    return
                }
            }
            activity.finish()
        }

        /** An APK install ended as (succeeded, package name): the profile home learns of the new app. */
        @JvmStatic
        fun handlePair(activity: ProfileOwnerEmptyActivity, host: Activity, apk: File, result: Pair<*, *>) {
            if (result.first == true) {
                MessageBus.getInstance().post(EventMessage("live_event_key_add_application", result.second.toString()))
            }
            activity.finish()
        }
    }
}
