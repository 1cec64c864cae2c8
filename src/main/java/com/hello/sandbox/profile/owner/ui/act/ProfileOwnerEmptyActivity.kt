package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.profile.owner.EventMessage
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
        requests.observe(this) { handleIntent(this, it) }
        requests.value = intent
    }

    companion object {
        /** 6: hide every app of the profile space at once. */
        @JvmStatic
        fun handleIntent(activity: ProfileOwnerEmptyActivity, intent: Intent) {
            if (intent.getIntExtra("key_action_custom", 0) == 6) {
                MessageBus.getInstance().post(EventMessage("live_event_key_hidden_application", ""))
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
