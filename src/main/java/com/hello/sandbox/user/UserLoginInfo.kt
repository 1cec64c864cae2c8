/*
 * Holds a user id, empty by default; @Keep preserves it under shrinking.
 */
package com.hello.sandbox.user

import androidx.annotation.Keep

@Keep
data class UserLoginInfo(var userId: String = "")
