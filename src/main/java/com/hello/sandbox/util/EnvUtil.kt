package com.hello.sandbox.util

import android.content.Context
import top.niunaijun.blackboxa.app.App

/**
 * Build environment: the "env" setting (preferences "settings") is "staging" on test builds.
 */
class EnvUtil {
    companion object {
        fun isStaging(): Boolean =
            App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("env", null) == "staging"
    }
}
