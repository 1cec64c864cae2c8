/*
 * ErrorHandler used as a function that binds one String argument. Depending on id, it returns the
 * result of a static call made with that argument plus the incoming value: id 0 calls
 * AppListActivity.filter with a String, and any other id calls OpenGameGuideHelper.matchSocialApp
 * with a GameInfo.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.ui.guide.GameInfo;
import com.hello.sandbox.ui.guide.OpenGameGuideHelper;

import functions.ErrorHandler;

public final class ArgBoundFunction implements ErrorHandler {
    public final int id;
    public final String arg;

    public ArgBoundFunction(String arg, int id) {
        this.id = id;
        this.arg = arg;
    }

    @Override // functions.ErrorHandler
    public final Object handle(Object param) {
        switch (this.id) {
            case 0:
                return AppListActivity.filter(this.arg, (String) param);
            default:
                return OpenGameGuideHelper.matchSocialApp(this.arg, (GameInfo) param);
        }
    }
}
