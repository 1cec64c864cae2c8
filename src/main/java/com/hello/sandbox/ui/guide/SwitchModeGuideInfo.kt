/*
 * Pairs a guide page image with its description text for SwitchModeGuideAdapter.
 */
package com.hello.sandbox.ui.guide

import android.graphics.drawable.Drawable

data class SwitchModeGuideInfo(val image: Drawable, val description: String)
