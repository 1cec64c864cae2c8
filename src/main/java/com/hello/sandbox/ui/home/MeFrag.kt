/*
 * Builds the tab from FragmentMeBinding, then wires its rows and fills its texts once the view
 * exists. The click listeners depend only on the binding. The info step creates a HomeViewModel,
 * watches its app list for as long as the view lives, and asks it to load. onListChanged turns
 * each list that arrives into the count text. The uninstall-all confirm uses the same view model,
 * creating it if needed. It closes every screen of the app only after the view model has removed
 * each package of the space.
 */
package com.hello.sandbox.ui.home

import com.hello.sandbox.profile.owner.ui.act.ClickDispatcher
import com.hello.sandbox.profile.owner.ui.act.SettingsClickDispatcher
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.base.BaseFragment
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.ui.setting.SettingNotificationActivity
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.showPopup
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.databinding.FragmentMeBinding
import top.niunaijun.blackboxa.view.setting.SettingActivity

/**
 * The "Me" tab of the basic mode: the version and how many apps the space holds, help, common
 * problems, screen rotation, notifications, and removing every app of the space before leaving.
 */
open class MeFrag : BaseFragment() {
    lateinit var binding: FragmentMeBinding
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners come first, and the info step runs here rather than in onCreateView because it
        // observes with viewLifecycleOwner, which only exists once the view is created.
        initClickListener()
        initAppInfos()
    }

    open fun initClickListener() {
        ViewUtil.singleClickListener(binding.rlSetting) { startActivity(Intent(requireContext(), SettingActivity::class.java)) }
        ViewUtil.singleClickListener(binding.llHelp) {
            WebviewAct.start(requireContext(), Constant.URL_APP_FEEDBACK, "联系客服")
        }
        ViewUtil.singleClickListener(binding.customEntry) {
            WebviewAct.start(requireContext(), Constant.URL_APP_QUESTION, "常见问题")
        }
        ViewUtil.singleClickListener(binding.rlRotateScreen, SettingsClickDispatcher(this, 5))
        ViewUtil.singleClickListener(binding.rlNotification) {
            startActivity(Intent(it.context, SettingNotificationActivity::class.java))
        }
        ViewUtil.singleClickListener(binding.rlUninstallAll, ClickDispatcher(this, 5))
    }

    /** The version, and the count of the space's apps. */
    open fun initAppInfos() {
        binding.tvVersion.text = getString(R.string.me_version, PackageUtil.getVersionName(requireContext()))
        // ViewModelProvider(this) scopes the model to this fragment, so this is a different
        // instance from the home's, and the count comes from its own load.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a late
        // list never reaches a binding that has gone.
        homeViewModel.appsLiveData.observe(viewLifecycleOwner, MeLockObserver(this, 0))
        homeViewModel.getSpaceApps()
    }

    /** Asks, then removes every app of the space and closes the app. */
    open fun unInstallAllAndLogout() {
        val act = fragmentOwner.hostActivity()
        showPopup(
            BasePopup(
                act,
                getString(R.string.prompt_popup_title),
                getString(R.string.me_uninstall_all_hint),
                {
                    // initAppInfos is open, so an override may skip assigning the lateinit field;
                    // reading it unset would throw, hence the check.
                    if (!::homeViewModel.isInitialized) {
                        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
                    }
                    // runOnUiThread puts finishAll on the main thread, whatever thread
                    // removeAllApps runs the callback on.
                    homeViewModel.removeAllApps { act.runOnUiThread { App.getApp().finishAll() } }
                },
                { onLeavePopupCancel() },
                getString(R.string.popup_confirm),
                getString(R.string.popup_cancel)
            ),
            act
        )
    }

    companion object {
        /** The "uninstall all and leave" row. */
        @JvmStatic
        fun onUninstallAllClick(frag: MeFrag, view: View) {
            frag.unInstallAllAndLogout()
        }

        /** The screen-rotation row. */
        @JvmStatic
        fun onRotateScreenClick(frag: MeFrag, view: View) {
            frag.startActivity(Intent(view.context, ScreenOrientationActivity::class.java))
        }

        /** The space's apps arrived: their count is shown. */
        @JvmStatic
        fun onListChanged(frag: MeFrag, list: List<*>?) {
            // A null list counts as 0 apps.
            frag.binding.tvAppCount.text = frag.getString(R.string.me_app_count, list?.size ?: 0)
        }

        /** The leave popup's cancel: nothing to do. */
        @JvmStatic
        fun onLeavePopupCancel() {
        }
    }
}
