/*
 * LiveData Observer that passes the stored target and each emitted value to a static handler
 * chosen by id. Ids 0 to 3 go to BaseSpaceEmptyActivity, SystemAppListActivity, BaseHomeFrag and
 * HomeFrag handlers, and the value is cast to the type that handler takes.
 */
package com.hello.sandbox.profile.owner.ui.act;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.upgrade.UpgradeInfo;

import java.util.List;

import org.json.JSONObject;

import top.niunaijun.blackboxa.view.apps.AppsViewModel;

public final class ObserverDispatcher implements Observer {
    public final int id;
    public final Object target;

    public ObserverDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object param) {
        switch (this.id) {
            case 0:
                // Here the target is cast to AppsViewModel rather than to a screen class, and the
                // value is cast to a raw List.
                BaseSpaceEmptyActivity.onAppsChanged((AppsViewModel) this.target, (List) param);
                return;
            case 1:
                SystemAppListActivity.updateList((SystemAppListActivity) this.target, (List) param);
                return;
            case 2:
                BaseHomeFrag.onUpgradeInfo((BaseHomeFrag) this.target, (UpgradeInfo) param);
                return;
            case 3:
                HomeFrag.trackAddSuccessEvent((HomeFrag) this.target, (JSONObject) param);
                return;
            // All ids outside 0 to 3 reach this case, so the target must then be a
            // SearchListActivity and every value a Boolean.
            default:
                SearchListActivity.setLoading((SearchListActivity) this.target, (Boolean) param);
                return;
        }
    }
}
