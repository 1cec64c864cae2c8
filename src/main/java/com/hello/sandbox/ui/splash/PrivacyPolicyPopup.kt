package com.hello.sandbox.ui.splash

import com.hello.sandbox.calc.frag.MultiTargetClickListener
import android.content.Context
import android.view.View
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.ui.WebviewAct
import com.lxj.xpopup.core.CenterPopupView

/**
 * The privacy prompt: the policy in short with a link to the whole text; "同意" runs agree,
 * "不同意" runs disagree, both close it.
 */
class PrivacyPolicyPopup(
    context: Context,
    private val agree: Runnable,
    private val disagree: Runnable
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_privacy_policy

    override fun onCreate() {
        super.onCreate()
        for (id in intArrayOf(R.id.tv_policy, R.id.tv_agree, R.id.tv_disagree)) {
            findViewById<View>(id).setOnClickListener(MultiTargetClickListener(this, 10))
        }
    }

    companion object {
        @JvmStatic
        fun onPolicyButtonClick(popup: PrivacyPolicyPopup, view: View) {
            when (view.id) {
                R.id.tv_agree -> {
                    popup.dismiss()
                    popup.agree.run()
                }
                R.id.tv_disagree -> {
                    popup.dismiss()
                    popup.disagree.run()
                }
                R.id.tv_policy -> WebviewAct.start(popup.context, Constant.URL_PRIVACY_POLICY, "隐私政策")
            }
        }
    }
}
