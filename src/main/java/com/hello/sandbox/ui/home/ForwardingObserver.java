/*
 * LiveData Observer that sends each change to the handler chosen by caseIndex: BaseHomeFrag's
 * intent handler, HomeFrag's list handler, or, for any other index, an inline refresh of
 * FakeManagerActivity's app list. target is cast to the matching screen type on every call.
 */
package com.hello.sandbox.ui.home;

import android.content.Intent;

import androidx.lifecycle.Observer;

import java.util.List;

import top.niunaijun.blackboxa.view.fake.FakeManagerActivity;

// 转发Observer实现，内部转发Observer/Lambda实现到其它对象里

public final class ForwardingObserver implements Observer {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (caseIndex) {
            case 0:
                BaseHomeFrag.handleIntent((BaseHomeFrag) target, (Intent) value);
                break;
            case 1:
                HomeFrag.onListChanged((HomeFrag) target, (List) value);
                break;
            default:
                FakeManagerActivity activity = (FakeManagerActivity) target;
                // A null value is ignored, leaving the previous list and view state in place.
                if (value != null) {
                    activity.appList = (List) value;
                    // Clears the search box and refilters with an empty query so the new list is
                    // not shown through an old search.
                    activity.getBinding().searchView.setText("");
                    activity.filterApp("");
                    // The empty or content state follows the new list's size.
                    if (((List) value).isEmpty()) {
                        activity.getBinding().stateView.showEmpty();
                    } else {
                        activity.getBinding().stateView.showContent();
                    }
                }
                break;
        }
    }

    public ForwardingObserver(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
