/*
 * ActivityResultCallback that forwards each result to a static handler picked by id: 0 goes to
 * OpenProfileOwnerGuideActivity.handleResult, and any other id goes to HomeFrag.onSearchResult.
 * The target is stored as Object and cast on each call, so it must be the class the id selects.
 */
package com.hello.sandbox.profile.owner.ui.act;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hello.sandbox.ui.home.HomeFrag;

public final class ActivityResultDispatcher implements ActivityResultCallback {
    public final int id;
    public final Object target;

    public ActivityResultDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object param) {
        switch (this.id) {
            case 0:
                OpenProfileOwnerGuideActivity.handleResult((OpenProfileOwnerGuideActivity) this.target, (ActivityResult) param);
                return;
            default:
                HomeFrag.onSearchResult((HomeFrag) this.target, (ActivityResult) param);
                return;
        }
    }
}
