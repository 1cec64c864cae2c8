/*
 * Builds a signed request for the newest release and posts it inside launchOnUI. The parsed
 * release info goes to upgradeModel, so callers observe that LiveData after calling
 * checkAppUpgradeInfo.
 */
package com.hello.sandbox.ui.upgrade

import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.Constant
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.Network
import org.json.JSONObject
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * Asks the server for the newest release; upgradeModel gets its info, or null when the request or
 * its answer fails.
 */
class UpgradeAppViewModel : BaseViewModel() {
    val upgradeModel = MutableLiveData<UpgradeInfo?>()

    fun checkAppUpgradeInfo() {
        launchOnUI {
            // The timestamp is in seconds, and this one value is used both in the request and in
            // its signature.
            val time = System.currentTimeMillis() / 1000
            // The signature is the SHA-256 hex of app id, secret and timestamp joined without
            // separators.
            val sign = EncryptUtil.getSHA256(Constant.APP_ID + Constant.APP_SECRET + time)
            val request = RequestInfo(Constant.APP_ID, PackageUtil.getVersionCode(App.getApp()), time, sign)
            // Any exception from posting or parsing is caught here and turns into null instead of
            // escaping the coroutine block.
            val info = runCatching {
                val result = GsonUtils.fromJson(
                    HttpUtil.post(Network.okHttpClient, Constant.UPGRADE_URL, JSONObject(GsonUtils.toJson(request)), null), UpgradeResult::class.java
                )
                // A missing meta, a null code or any code other than 200 also yields null.
                if (result?.meta?.code == 200) result.data else null
            }.getOrNull()
            // postValue may be called from any thread; observers receive the latest posted value.
            upgradeModel.postValue(info)
        }
    }
}
