package com.hello.sandbox.ui.upgrade

import android.content.Context
import com.hello.sandbox.common.util.PackageUtil

object UpgradeChecker {
    /** Whether the server's release is newer than this build. */
    fun hasNewVersion(info: UpgradeInfo): Boolean =
        info.newVersionCode > PackageUtil.getVersionCode(top.niunaijun.blackboxa.app.App.getContext())

    /**
     * Offers the new release, downloaded and installed in the app. A build older than the forced
     * version can't put it off.
     */
    fun showAppUpgradePopUp(context: Context, info: UpgradeInfo) {
        val forced = PackageUtil.getVersionCode(context) < info.forceUpdateVersionCode()
        AppUpgradePopup(context, info, forced).show()
    }
}
