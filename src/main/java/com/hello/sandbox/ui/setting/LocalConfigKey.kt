/*
 * Holds preference key strings that are read from string resources through App.app when the object
 * is first accessed, so the application instance must already be set before any key is used.
 */
package com.hello.sandbox.ui.setting

import com.hello.miheapp.R
import top.niunaijun.blackboxa.app.App

object LocalConfigKey {
    var CONFIG_KEY_NETWORK_ENV: String = App.app.getString(R.string.CONFIG_KEY_NETWORK_ENV)
    var CONFIG_KEY_SCREEN_SHOT: String = App.app.getString(R.string.CONFIG_KEY_SCREEN_SHOT)
    var CONFIG_KEY_AUTO_HIDE_APP: String = App.app.getString(R.string.CONFIG_KEY_AUTO_HIDE_APP)
    var CONFIG_ONE_KEY_HIDE_APP: String = App.app.getString(R.string.CONFIG_ONE_KEY_HIDE_APP)
    var CONFIG_KEY_AD_SWITCH: String = App.app.getString(R.string.MIHE_KEY_AD_SWITCH)
    var CONFIG_KEY_AD_SWITCH_UPDATE: String = App.app.getString(R.string.MIHE_KEY_AD_SWITCH_UPDATE)
}
