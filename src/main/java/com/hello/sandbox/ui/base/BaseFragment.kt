package com.hello.sandbox.ui.base

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The app's fragments: fragmentOwner reaches the hosting activity and its loading dialog.
 */
open class BaseFragment : Fragment() {
    val fragmentOwner = FragmentOwner(this)

    class FragmentOwner(private val fragment: Fragment) {
        fun hostActivity(): Activity = fragment.requireActivity()

        fun showLoading(msg: String) {
            (hostActivity() as? BaseAct)?.showLoading(msg)
        }

        fun hideLoading() {
            (hostActivity() as? BaseAct)?.hideLoading()
        }
    }
}
