package com.hello.sandbox.ui.appIcon

import com.hello.sandbox.ui.base.BaseAct

/**
 * The screen that changes the app's launcher icon.
 */
class ChangeAppIconActivity : BaseAct()
