/*
 * Pairs a Meta with an optional string payload; @Keep preserves it under shrinking.
 */
package com.hello.sandbox.ad

import androidx.annotation.Keep

import com.hello.sandbox.ui.upgrade.Meta

@Keep
data class AdSwitch constructor(
    var meta: Meta,
    var data: String?
)
