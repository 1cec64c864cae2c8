/*
 * Forwards LiveData-style `onChanged` updates to one of two static handlers on
 * `SearchListActivity`. The `which` value set at construction selects the handler and the type the
 * value is cast to.
 */
package com.hello.sandbox.ui.search;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SearchListObserver implements Observer {
    public final int which;
    public final SearchListActivity activity;

    public SearchListObserver(SearchListActivity searchListActivity, int which) {
        this.which = which;
        this.activity = searchListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0:
                SearchListActivity.onKeywordChanged(this.activity, (String) obj);
                return;
            // Every `which` other than 0 casts the value to List, so a String arriving here throws
            // ClassCastException.
            default:
                SearchListActivity.onListChanged(this.activity, (List) obj);
                return;
        }
    }
}
