/*
 * Immutable holder for one home banner entry: names, url and two drawables.
 */
package com.hello.sandbox.ui.home

import android.graphics.drawable.Drawable

data class HomeBannerInfo(
    val appName: String,
    val url: String,
    val icon: Drawable,
    val packageName: String,
    val appIcon: Drawable
)
