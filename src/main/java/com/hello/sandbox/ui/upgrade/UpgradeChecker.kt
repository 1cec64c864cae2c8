package com.hello.sandbox.ui.upgrade

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.view.BasePopup

object UpgradeChecker {
    /** Whether the server's release is newer than this build. */
    fun hasNewVersion(info: UpgradeInfo): Boolean =
        info.newVersionCode > PackageUtil.getVersionCode(top.niunaijun.blackboxa.app.App.getContext())

    /**
     * Offers the new release; its download link opens in the browser. A build older than the forced
     * version can't put it off.
     */
    fun showAppUpgradePopUp(context: Context, info: UpgradeInfo) {
        val forced = PackageUtil.getVersionCode(context) < info.forceUpdateVersionCode()
        BasePopup(
            context, "发现新版本 ${info.newVersion ?: ""}", info.toast ?: "",
            { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) },
            null, "立即升级", if (forced) "" else "以后再说", !forced
        ).show()
    }
}
