package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requests.observe(this, ActivityObserver(this, 0))
        requests.value = intent
    }

    companion object {
        /** 6 (one-key hide): hides every app the profile home listed and goes to the launcher. */
        @JvmStatic
        fun handleIntent(activity: ProfileOwnerEmptyActivity, intent: Intent) {
            if (intent.getIntExtra("key_action_custom", 0) == 6) {
                for (packageName in ProfileAppManager.getInstalledPackages()) {
                    Util.hiddenApplication(activity, packageName, true)
                }
                activity.startActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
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
