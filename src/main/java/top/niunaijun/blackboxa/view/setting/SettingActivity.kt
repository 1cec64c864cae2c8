package top.niunaijun.blackboxa.view.setting

import android.os.Bundle
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct

/**
 * The settings screen (SettingFragment), opened from the "Me" tab; the screens its entries name
 * open in its place.
 */
class SettingActivity : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingFragment()).commit()
        }
    }
}
