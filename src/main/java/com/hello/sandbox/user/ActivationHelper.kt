/*
 * Reports a one-time app activation to a server and sends ad-click pings, both on a background
 * thread through Au.io. uploadActivation first checks a persisted preference flag, then an
 * in-memory flag. It then builds a signed JSON body of device and build details and posts it. Only
 * a response with code 0 stores the preference. uploadActivationDelay schedules the same upload
 * after 5000 ms. logout clears only the in-memory flag, so the upload can run again while the
 * preference is still false.
 */
package com.hello.sandbox.user

import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.room.TargetActionRunnable
import com.hello.sandbox.Constant
import com.hello.sandbox.common.Au
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.network.HttpUtil
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.DeviceHelper
import com.hello.sandbox.util.EncryptUtil
import com.hello.sandbox.util.Network
import com.hello.sandbox.util.OaidHelper
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.utils.Md5Utils
import org.json.JSONArray
import org.json.JSONObject
import top.niunaijun.blackboxa.app.App
import java.net.URLEncoder

class ActivationHelper private constructor() {

  companion object {
    private const val KEY = "need_upload_activation"

    /**
     * Singleton held by the Holder object, created on first access.
     */
    val instance: ActivationHelper
      get() = Holder.INSTANCE

    /** The delayed activation upload run through TargetActionRunnable (kind 9). */
    @JvmStatic
    fun runActivationAction(helper: ActivationHelper) {
      helper.uploadActivation()
    }
  }

  object Holder {
    val INSTANCE: ActivationHelper = ActivationHelper()
  }

  /**
   * Guard against repeat uploads within the process; volatile so writes from logout are seen on
   * the Au.io thread.
   */
  @Volatile
  private var hasUpload = false

  fun uploadActivation() {
    if (hasUploadedActivation(App.getContext())) {
      return
    }
    Au.io {
      if (hasUpload) {
        return@io
      }
      // Set before the request, so a failed or non-zero response still blocks retries until logout
      // resets it.
      hasUpload = true
      try {
        val result = HttpUtil.post(
          Network.okHttpClient,
          Constant.ACTIVATION_URL,
          generateJson(),
          null
        )
        // A body that isn't valid JSON throws and is swallowed below, which leaves the preference
        // false.
        val json = JSONObject(result)
        val code = json.optInt("code", -1)
        if (code == 0) {
          updateUploadActivation(App.getContext(), true)
        }
      } catch (ignore: Exception) {
      }
    }
  }

  fun clickAds(url: String, pid: String, appType: String?) {
    Au.io {
      try {
        // Any error from building the URL or from the GET is swallowed, and the response is never
        // read.
        val url0 = generateUrl(url, pid, appType)
        HttpUtil.get(
          Network.okHttpClient,
          url0,
          null
        )
      } catch (ignore: Exception) {
      }
    }
  }

  /**
   * 判断是否已经上传过激活
   *
   * @param context Context to retrieve preference
   * @return a Boolean value, default to be false
   */
  fun hasUploadedActivation(context: Context): Boolean {
    return SharedPrefUtils.getBooleanWithDefault(context, KEY, false)
  }

  fun logout() {
    hasUpload = false
  }

  /**
   * 更新是否已经上传过激活
   *
   * @param context Context to retrieve preference
   * @param uploaded Boolean value to be save
   */
  fun updateUploadActivation(context: Context, uploaded: Boolean) {
    SharedPrefUtils.saveData(context, KEY, uploaded)
  }

  fun uploadActivationDelay() {
      // Delays 5000 ms; kind 9 is the one the comment on runActivationAction names.
      Au.postDelayed(App.getContext(), TargetActionRunnable(this, 9), 5000)
  }


  private fun generateJson(): JSONObject {
    val json = JSONObject()

    val devices = JSONArray()
    val oaidOb = JSONObject()
    oaidOb.put("type", "oaid")
    oaidOb.put("value", OaidHelper.oaid)
    devices.put(oaidOb)
    json.put("devices", devices)

    json.put("os_name", "android")

    // The same millisecond value is used for event_time and inside the sign.
    val time = System.currentTimeMillis()
    json.put("event_time", time)

    json.put("app_type", "mihebox")

    val uid = UserManager.instance.getUserId()
    json.put("uid", uid)

    val app = App.getContext()
    // Yields e.g. "mihebox/<versionName> Android/<versionCode> (<model>; Android <release>;
    // <locale>; <manufacturer>; <channel>)".
    val appBuild = "mihebox/${PackageUtil.getVersionName(app)} Android/${PackageUtil.getVersionCode(app)} (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; ${DeviceHelper.getLocale()}; ${Build.MANUFACTURER}; ${ChannelHelper.getChannel()})"
    json.put("app_build", appBuild)

    json.put("ip", DeviceHelper.getIPAddress(true))

    json.put("ua", DeviceHelper.getUa())

    json.put("sign", generateSign("mihebox", time))


    return json
  }

  private fun generateUrl(url: String, pid: String, appType: String?): String {
    val oaidMd5 = Md5Utils.md5(OaidHelper.oaid)
    val ua = URLEncoder.encode(DeviceHelper.getUa())

    // A null or empty appType omits the app_type parameter; only ua is URL-encoded, while pid and
    // appType go in as given.
    return if (TextUtils.isEmpty(appType)) {
      url + "?oaidMd5=$oaidMd5&ua=$ua" + "&pid=$pid"
    } else {
      url + "?oaidMd5=$oaidMd5&ua=$ua" + "&pid=$pid" + "&app_type=$appType"
    }
  }

  private fun generateSign(appType: String, time: Long): String {
    // SHA-256 of appType, the app secret, time and user id concatenated in that order; any change
    // in order or values changes the sign.
    return EncryptUtil.getSHA256(appType + Constant.APP_SECRET + time + UserManager.instance.getUserId())
  }
}
