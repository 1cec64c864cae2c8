/*
 * Wraps a preference fragment as both a click and a change listener for androidx Preference items.
 * A click casts the fragment to `SettingFragment` and opens `GmsManagerActivity` from its context.
 * A change is passed to a static handler on `TestToolFragment`, whose boolean becomes the
 * listener's result.
 */
package com.hello.sandbox.ui.setting;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;
import top.niunaijun.blackboxa.view.setting.SettingFragment;

// Clicks come from SettingFragment, changes from TestToolFragment.
public final class SettingPreferenceListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final PreferenceFragmentCompat fragment;

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // This cast throws ClassCastException if the listener was built with any other fragment
        // type.
        SettingFragment settingFragment = (SettingFragment) this.fragment;
        // `requireContext` throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        Context requireContext = settingFragment.requireContext();
        requireContext.startActivity(new Intent(requireContext, GmsManagerActivity.class));
        // Returning true tells the Preference that the click is handled, so its default click
        // handling does not run.
        return true;
    }

    public SettingPreferenceListener(PreferenceFragmentCompat preferenceFragmentCompat) {
        this.fragment = preferenceFragmentCompat;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Under the androidx contract, returning false rejects the new value, so the preference
        // keeps its old state.
        return TestToolFragment.handlePreferenceChange((TestToolFragment) this.fragment, preference, obj);
    }
}
