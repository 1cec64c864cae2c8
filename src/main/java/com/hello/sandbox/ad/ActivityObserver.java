/*
 * Routes each value emitted to this observer to a static handler on the activity it was built
 * with. kind picks the handler, and that choice fixes which activity subtype and value type the
 * casts below expect.
 */
package com.hello.sandbox.ad;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.search.SearchListActivity;

import kotlin.Pair;

/**
 * 可以重用的 Observer，通过不同的 id 区分不同的任务情况
 * 例如 ADLauncherActivity
 * 例如 AppLockActivity
 * 例如 SearchListActivity
 */
public final class ActivityObserver implements Observer {
    public final int kind;
    public final AppCompatActivity activity;
    public ActivityObserver(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The casts are not checked against kind, so kind 1 paired with a non-AppLockActivity, or
        // a non-Boolean value, throws ClassCastException on the first change. Any kind other than
        // 0 or 1 goes to the SearchListActivity branch.
        switch (this.kind) {
            case 0:
                ADLauncherActivity.applyBgColor((ADLauncherActivity) this.activity, (Integer) o);
                break;
            case 1:
                AppLockActivity.onPasswordCleared((AppLockActivity) this.activity, (Boolean) o);
                break;
            default:
                SearchListActivity.openWithCrashCount((SearchListActivity) this.activity, (Pair) o);
                break;
        }
    }
}
