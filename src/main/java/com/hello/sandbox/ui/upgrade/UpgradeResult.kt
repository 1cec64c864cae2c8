/*
 * Pairs a Meta value with an optional UpgradeInfo; @Keep stops shrinkers renaming it.
 */
package com.hello.sandbox.ui.upgrade

import androidx.annotation.Keep

@Keep
data class UpgradeResult(
    var meta: Meta,
    var data: UpgradeInfo?,
)
