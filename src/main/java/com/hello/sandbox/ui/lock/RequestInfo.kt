/*
 * Signed request body, whose timestamp must match the one used for sign.
 */
package com.hello.sandbox.ui.lock

import androidx.annotation.Keep

@Keep
class RequestInfo(var id: String, var appId: String, var timestamp: Long, var sign: String)
