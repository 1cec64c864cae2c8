package top.niunaijun.blackboxa.view.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.hello.miheapp.R
import com.hello.sandbox.common.rx.ToolListener
import com.hello.sandbox.ui.setting.SettingPreferenceListener

/**
 * Settings of the sandbox; its GMS entry opens the GMS manager, its Xposed entry the module list.
 */
class SettingFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.setting_preferences, rootKey)
        findPreference<Preference>("setting_gms")?.onPreferenceClickListener = SettingPreferenceListener(this)
        findPreference<Preference>("setting_xp")?.onPreferenceClickListener = ToolListener(this)
    }
}
