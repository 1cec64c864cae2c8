package com.hello.sandbox.util

import com.hello.miheapp.R

object SplashHelper {
    /** The app's icon, as a drawable resource. */
    @JvmStatic
    fun getAppIcon(): Int = R.drawable.ic_launcher
}
