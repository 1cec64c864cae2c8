/*
 * Parsed status response, where data holds the string the view model compares.
 */
package com.hello.sandbox.ui.lock

import androidx.annotation.Keep
import com.hello.sandbox.ui.upgrade.Meta

@Keep
data class LockState(
    var meta: Meta,
    var data: String?,
)
