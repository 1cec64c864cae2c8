/*
 * Carries upgrade details, and reads a forced-update version code out of the extra map.
 */
package com.hello.sandbox.ui.upgrade

import androidx.annotation.Keep

@Keep
data class UpgradeInfo(
    var url: String?,
    var toast: String?,
    var newVersion: String?,
    var newVersionCode: Long,
    var extra: Map<String, String>?,
) {

    /**
     * Returns an empty string when extra is null or lacks the key.
     */
    private fun readExtra(key: String): String {
        return extra?.get(key) ?: ""
    }

    fun forceUpdateVersionCode(): Int {
        val forceCode = readExtra("force_update_version_code")
        // A missing, empty or non-numeric value such as "abc" makes parseInt throw, giving -1.
        return try {
            Integer.parseInt(forceCode)
        } catch (e: Throwable) {
            -1//无效
        }
    }

    fun downloadUrl(): String? {
        return url
    }
}
