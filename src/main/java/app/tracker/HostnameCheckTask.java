/*
 * A task that logs a warning naming the server url when the Uri's host contains an underscore. A
 * null or empty host is skipped.
 */
package app.tracker;

import android.net.Uri;
import android.text.TextUtils;

import log.Logger;

public final class HostnameCheckTask implements Runnable {
    public final Uri uri;
    public final String serverUrl;

    public HostnameCheckTask(Uri uri, String url) {
        this.uri = uri;
        this.serverUrl = url;
    }

    @Override
    public void run() {
        // getHost returns null for a Uri without an authority, and TextUtils.isEmpty treats that
        // as empty.
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host) && host.contains("_")) {
            StringBuilder sb = new StringBuilder();
            sb.append("Server url ");
            sb.append(serverUrl);
            sb.append(" contains '_' is not recommend，see details: https://en.wikipedia.org/wiki/Hostname");
            Logger.warn("MAT.MomoAutoTrackerAPI", sb.toString());
        }
    }
}
