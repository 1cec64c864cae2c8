package com.hello.sandbox.profile.owner.ui.act

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hello.sandbox.Constant
import com.hello.sandbox.profile.owner.utils.AppUtil
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.util.MarketHelper

/**
 * The phone's own space side of the pro mode: performs the action that key_action_custom names,
 * then closes.
 */
class BaseSpaceEmptyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getIntExtra("key_action_custom", 0)) {
            5 -> AppUtil.launchApp(
                this, intent.getStringExtra("key_third_package_name") ?: "",
                intent.getStringExtra("key_third_app_source_dir") ?: ""
            )
            9 -> startActivity(Intent(this, SettingPasswordActivity::class.java))
            10 -> startActivity(Intent(this, ChangeAppIconActivity::class.java))
            11 -> WebviewAct.start(this, Constant.URL_APP_FEEDBACK, "联系客服")
            13 -> startActivity(Intent(this, ScreenOrientationActivity::class.java))
            16 -> WebviewAct.start(this, Constant.URL_APP_TUTORIAL_PRO, "新手教程")
            17 -> intent.getStringExtra("key_install_app_package_name")?.let {
                MarketHelper.gotoMarket(this, MarketHelper.getGoToAppMargetIntent(this, it, true))
            }
        }
        finish()
    }
}
