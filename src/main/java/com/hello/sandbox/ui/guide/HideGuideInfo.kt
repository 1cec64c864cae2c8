/*
 * One guide page's title, image and description, as bound by GuideAdapter.
 */
package com.hello.sandbox.ui.guide

import android.graphics.drawable.Drawable

data class HideGuideInfo(val title:String, val icon: Drawable, val description:String)
