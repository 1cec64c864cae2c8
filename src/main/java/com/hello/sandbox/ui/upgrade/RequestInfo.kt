/*
 * Holds an app id, version code, timestamp and sign; only sign is non-null.
 */
package com.hello.sandbox.ui.upgrade

import androidx.annotation.Keep

@Keep
class RequestInfo(
    var appId: String?,
    var versionCode: Int?,
    var timestamp: Long?,
    var sign: String
)
