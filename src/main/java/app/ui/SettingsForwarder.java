/*
 * Forwards input-code completion and preference changes to static handlers on the target's class.
 * The target must be a SettingPasswordActivity for onInputComplete and a TestToolFragment for
 * onPreferenceChange, or the cast throws ClassCastException.
 */
package app.ui;

import androidx.preference.Preference;

import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;

import widget.InputCodeView;

public final class SettingsForwarder implements InputCodeView.OnInputCompleteListener,
        Preference.OnPreferenceChangeListener {
    public final Object target;

    public SettingsForwarder(Object target) {
        this.target = target;
    }

    @Override
    public final void onInputComplete(String code) {
        SettingPasswordActivity.handleInputCode((SettingPasswordActivity) this.target, code);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return TestToolFragment.handlePreferenceChange((TestToolFragment) this.target, preference, newValue);
    }
}
