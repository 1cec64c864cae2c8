/*
 * Forwards each changed value to one of five owners chosen by kind. Kinds 0 to 3 call static
 * handlers on FakeADActivity, BaseSpaceEmptyActivity, HomeFrag and SearchListActivity, and any
 * other kind refreshes a GmsManagerActivity list. The owner is held as a plain Object, so the
 * owner and value types must match the kind the observer was registered with.
 */
package com.hello.sandbox.ad;

import androidx.lifecycle.Observer;

import cbfg.rvadapter.RVAdapter;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.search.SearchListActivity;

import model.GmsItem;

import java.util.List;

import kotlin.Pair;

import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;

/**
 * 可以重用的 Observer，通过不同的 id 区分不同的观察
 * 例如 FakeADActivity
 * 例如 BaseSpaceEmptyActivity
 * 例如 HomeFrag
 * 例如 SearchListActivity
 * 例如 GmsManagerActivity
 */
public final class ResultObserver implements Observer {
    public final int kind;
    public final Object owner;
    public ResultObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                FakeADActivity.finishOnAdComplete((FakeADActivity) this.owner, (Pair) o);
                break;
            case 1:
                BaseSpaceEmptyActivity.onStatusChanged((BaseSpaceEmptyActivity) this.owner, (Boolean) o);
                break;
            case 2:
                HomeFrag.onInterstitialLoaded((HomeFrag) this.owner, (Boolean) o);
                break;
            case 3:
                SearchListActivity.onListChanged((SearchListActivity) this.owner, (List) o);
                break;
            // Kind 4, or any kind above 3 or below 0, lands here. The loading indicator is hidden
            // first, and then the emitted list replaces the adapter's items.
            default: {
                GmsManagerActivity gmsActivity = (GmsManagerActivity) this.owner;
                List list = (List) o;
                gmsActivity.hideLoading();
                RVAdapter<GmsItem> adapter = gmsActivity.mAdapter;
                adapter.setItems(list, true, true);
                break;
            }
        }
    }
}
