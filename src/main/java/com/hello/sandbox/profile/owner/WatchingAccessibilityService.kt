package com.hello.sandbox.profile.owner

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The accessibility service that watches the screen for the profile space. It can be silenced
 * while the app changes the screen itself (one-key hide), so it does not react to its own work.
 */
class WatchingAccessibilityService : AccessibilityService() {

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (silence) return
    }

    override fun onInterrupt() {
    }

    companion object {
        @Volatile
        private var silence = false

        /** true: events are ignored until set back to false. */
        @JvmStatic
        fun setSilence(silent: Boolean) {
            silence = silent
        }
    }
}
