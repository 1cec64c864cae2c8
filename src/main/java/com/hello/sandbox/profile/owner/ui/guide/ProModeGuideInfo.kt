/*
 * Holds one guide item: the text and icon shown together on a page.
 */
package com.hello.sandbox.profile.owner.ui.guide

import android.graphics.drawable.Drawable

data class ProModeGuideInfo(val description:String,
                               val icon: Drawable)
