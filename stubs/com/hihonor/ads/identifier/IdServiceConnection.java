package com.hihonor.ads.identifier;

import android.os.IBinder;

/**
 * Stand-in for the Honor ads-identifier SDK's service connection (not served): it keeps the service
 * binder it is handed; this build has no such service, so no id is read from it.
 */
public class IdServiceConnection {
    private IBinder service;

    /** The identifier service connected. */
    public static void onConnected(IdServiceConnection connection, IBinder binder) {
        connection.service = binder;
    }
}
