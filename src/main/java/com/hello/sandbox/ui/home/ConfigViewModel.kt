/*
 * Fetches remote config with a signed POST carrying the app id, version code and current time in
 * seconds. It parses the JSON reply into ConfigResult and hands its data to a callback, which the
 * view model posts to configModel. Empty replies, parse errors and request failures never call the
 * callback, so observers get no update. A reply whose data field is missing still delivers null.
 */
package com.hello.sandbox.ui.home

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.Constant
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.upgrade.RequestInfo
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.Network
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.view.base.BaseViewModel

class ConfigViewModel : BaseViewModel() {
    val configModel = MutableLiveData<ConfigInfo?>()

    fun getConfigData() {
        launchOnUI {
            getData {
                configModel.postValue(it)
            }
        }
    }

    companion object {
        /**
         * Kept in the companion so callers can fetch config without a view model instance.
         */
        fun getData(block: (ConfigInfo?) -> Unit) {
            // Seconds, not milliseconds; the same value goes into both the request and the
            // signature.
            val curTime = System.currentTimeMillis() / 1000
            HttpUtil.postWithCallback(
                Network.getOkHttpClient(),
                Constant.CONFIG_URL,
                RequestInfo(Constant.APP_ID, PackageUtil.getVersionCode(App.getApp()), curTime,
                    generateSign(curTime)),
                null,
                {
                    convertResult(it, block)
                }, {
                    //onFail
                }
            )
        }

        private fun convertResult(s: String, block: (ConfigInfo?) -> Unit) {
            if (TextUtils.isEmpty(s)) return
            try {
                val result = GsonUtils.fromJson(s, ConfigResult::class.java)
                if (result != null) {
                    block(result.data)
                }
            } catch (e: Exception) {
                // 解析失败时忽略
            }
        }

        private fun generateSign(time: Long): String {
            // The signature is the SHA-256 of the app id, app secret and timestamp joined as one
            // string.
            return EncryptUtil.getSHA256(Constant.APP_ID + Constant.APP_SECRET + time)
        }
    }
}
