package top.niunaijun.blackboxa.view.gms

import android.os.Bundle
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct

/**
 * The GMS manager, opened from the settings' GMS entry.
 */
class GmsManagerActivity : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.setting_gms_manager)
    }
}
