/*
 * Holds a receiver, its single argument and a selector so one of three static calls can be
 * deferred until run() and passed wherever a Runnable is accepted.
 */
package com.hello.sandbox.common.rx;

import android.os.IBinder;

import com.hello.sandbox.ui.search.SearchListActivity;
import com.hihonor.ads.identifier.IdServiceConnection;

import kotlin.Pair;

public final class ActionRunnable implements Runnable {

    // Selects which call run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched explicitly; any other kind, say 2 or 7, runs the
        // IdServiceConnection branch and casts argument to IBinder.
        switch (kind) {
            case 0:
                Rxu.ReportObserver.reportError((Rxu.ReportObserver) target, (Throwable) argument);
                return;
            case 1:
                SearchListActivity.onAddResult((SearchListActivity) target, (Pair) argument);
                return;
            default:
                IdServiceConnection.onConnected((IdServiceConnection) target, (IBinder) argument);
                return;
        }
    }
}
