/*
 * Builds an analytics JSON describing the APK at apkPath. It records the label under the caller's
 * key, plus the package name, version name and supported ABI.
 */
package com.hello.sandbox.autotracker

import androidx.appcompat.widget.FileChecks
import com.hello.sandbox.utils.AbiUtils
import org.json.JSONObject
import top.niunaijun.blackboxa.app.App
import java.io.File

object TrackUtil {

    fun getTrackAppInfo(eventAppName: String, apkPath: String): JSONObject {

        val jsonObject = JSONObject()
        // getPackageArchiveInfo gives null for an archive it cannot parse, and then an empty
        // object is returned with no fields.
        val pkg =
            App.getContext().packageManager.getPackageArchiveInfo(apkPath, 0)
                ?: return jsonObject
        val appLabel = pkg.applicationInfo.loadLabel(App.getContext().packageManager).toString()
        val versionName = pkg.versionName

        jsonObject.put(eventAppName, appLabel)
        jsonObject.put("add_app_success_package", pkg.applicationInfo.packageName)
        jsonObject.put("add_app_success_version", versionName)
        // "unknown" is recorded when the archive is not a readable file.
        val abi = if (FileChecks.isReadableFile(apkPath)) AbiUtils.getSupportAbi(File(apkPath)) else "unknown"
        jsonObject.put("add_app_success_abi", abi)
        return jsonObject
    }
}
