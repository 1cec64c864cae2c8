/*
 * Fills the about screen's title and its version line from the package's version name and code:
 * name 2.3 and code 45 give "版本 2.3 (45)". The back and privacy rows share one click listener, and
 * onAboutClick picks the action by the tapped view's id.
 */
package com.hello.sandbox.ui.about

import com.hello.sandbox.profile.owner.ui.act.SettingsClickDispatcher
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.common.util.PackageUtil
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.base.BaseAct

/**
 * About the app: its name, icon and version ("版本 1.0 (1)"), and its privacy policy.
 */
class AboutAct : BaseAct() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.tv_title).setText(R.string.about_title)
        findViewById<TextView>(R.id.tv_version).text =
            "版本 ${PackageUtil.getVersionName(this)} (${PackageUtil.getVersionCode(this)})"
        for (id in intArrayOf(R.id.tv_back, R.id.tv_privacy)) {
            findViewById<View>(id).setOnClickListener(SettingsClickDispatcher(this, 2))
        }
    }

    companion object {
        @JvmStatic
        fun onAboutClick(act: AboutAct, view: View) {
            // Any other view id does nothing.
            when (view.id) {
                R.id.tv_back -> act.finish()
                // The policy page opens in WebviewAct under the title "隐私政策"; act is an Activity,
                // so no new-task flag is added.
                R.id.tv_privacy -> WebviewAct.start(act, Constant.URL_PRIVACY_POLICY, "隐私政策")
            }
        }
    }
}
