package com.hello.sandbox.profile.owner.ui.act

import com.hello.sandbox.ui.base.BaseAct

/**
 * The list of the system apps of the profile space.
 */
class SystemAppListActivity : BaseAct()
