package com.hello.sandbox.ui.home

import com.hello.sandbox.ui.base.BaseAct

/**
 * The home of the basic mode, host of its home fragment.
 */
class HomeAct : BaseAct()
