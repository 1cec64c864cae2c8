/*
 * Lets one owner object answer four unrelated callbacks, each reading owner as a different type:
 * an Exception for mapping, a TestToolFragment for preference changes, a SearchListActivity for
 * side-bar scrolling and a SettingFragment for clicks, so an instance only works through the
 * callback matching its owner.
 */
package com.hello.sandbox.common.rx;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;
import com.hello.sandbox.view.SideBarLayout;

import rx.functions.Func1;

import top.niunaijun.blackboxa.view.setting.SettingFragment;
import top.niunaijun.blackboxa.view.xp.XpActivity;

public final class ToolListener implements Func1, SideBarLayout.OnSideBarLayoutListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    public final Object owner;

    public ToolListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object p) {
        return RxLogHelper.mapWithException((Exception) owner, p);
    }

    @Override
    public final boolean onPreferenceChange(Preference p1, Object p2) {
        return TestToolFragment.handlePreferenceChange((TestToolFragment) owner, p1, p2);
    }

    @Override
    public final void onSideBarScrollUpdateItem(String p) {
        SearchListActivity.onSideBarScroll((SearchListActivity) owner, p);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment fragment = (SettingFragment) owner;
        // requireActivity and requireContext throw IllegalStateException when the fragment is not
        // attached.
        Intent intent = new Intent(fragment.requireActivity(), XpActivity.class);
        fragment.requireContext().startActivity(intent);
        // Returning true reports the click as handled.
        return true;
    }
}
