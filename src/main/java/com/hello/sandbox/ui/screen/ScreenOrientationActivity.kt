package com.hello.sandbox.ui.screen

import com.hello.sandbox.ui.base.BaseAct

/**
 * The screen rotation setting of the apps in the space.
 */
class ScreenOrientationActivity : BaseAct()
