/*
 * LiveData Observer that routes each change to the handler chosen by caseIndex, casting target and
 * value to the types that case expects. Cases 0 to 3 go to the home config handler, HomeFrag's
 * list handler, AppsFragment's refresh and ListActivity's list handler; any other index updates
 * XpActivity's list inline. A target or value of the wrong type fails with ClassCastException on
 * the first change.
 */
package com.hello.sandbox.ui.home;

import androidx.lifecycle.Observer;

import cbfg.rvadapter.RVAdapter;

import data.AppListItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import top.niunaijun.blackboxa.view.apps.AppsFragment;
import top.niunaijun.blackboxa.view.list.ListActivity;
import top.niunaijun.blackboxa.view.xp.XpActivity;

// 转发Observer实现，内部转发Observer/Lambda实现到其它对象里

public final class ConfigObserver implements Observer {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                BaseHomeFrag.handleConfig((BaseHomeFrag) target, (ConfigInfo) value);
                break;
            case 1:
                HomeFrag.onListUpdated((HomeFrag) target, (List) value);
                break;
            case 2:
                // The value is ignored here; the fragment only receives the signal to refresh.
                AppsFragment.handleUpdate((AppsFragment) target);
                break;
            case 3:
                ListActivity.handleList((ListActivity) target, (List) value);
                break;
            default:
                XpActivity activity = (XpActivity) target;
                List list = (List) value;
                // Null and empty lists both show the empty state without touching the adapter.
                if (list != null && !list.isEmpty()) {
                    RVAdapter<AppListItem> rVAdapter = activity.mAdapter;
                    if (rVAdapter != null) {
                        // The new items go to the adapter before the state view switches to
                        // content.
                        rVAdapter.setItems((List) value, true, true);
                        activity.getBinding().stateView.showContent();
                        break;
                    } else {
                        // mAdapter is a Kotlin lateinit property; reading it before it is set
                        // raises UninitializedPropertyAccessException, and the throw after it is
                        // never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                } else {
                    activity.getBinding().stateView.showEmpty();
                }
                break;
        }
    }

    public ConfigObserver(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
