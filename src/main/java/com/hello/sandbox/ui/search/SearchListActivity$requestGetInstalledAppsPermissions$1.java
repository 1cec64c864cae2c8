package com.hello.sandbox.ui.search;

import java.util.List;

/**
 * The answer to the search screen's app-list permission request.
 */
public final class SearchListActivity$requestGetInstalledAppsPermissions$1 {
    /** The phone's apps are read afresh whatever was granted (phones without the permission list them anyway). */
    public static void onPermissionsResult(SearchListActivity activity, List granted) {
        SearchListActivity.readPhoneApps(activity);
    }
}
