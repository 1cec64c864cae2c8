package com.hello.sandbox.ui.password

import com.hello.sandbox.ui.base.BaseAct

/**
 * The screen that sets the calculator password.
 */
class SettingPasswordActivity : BaseAct()
