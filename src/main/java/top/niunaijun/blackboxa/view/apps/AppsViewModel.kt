package top.niunaijun.blackboxa.view.apps

import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * The view model of the apps of the space.
 */
class AppsViewModel : BaseViewModel()
