/*
 * Defers either a toast or a phone-app scan until run(), so either can be handed over as a
 * Runnable.
 */
package com.hello.sandbox.common.ui;

import com.hello.sandbox.ui.search.SearchListActivity;

public final class UiActionRunnable implements Runnable {

    // Selects which call run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;

    public UiActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // kind 0 shows the string target with the integer argument; every other kind reads phone
        // apps and ignores argument.
        switch (kind) {
            case 0:
                Toast.showNow((String) target, (Integer) argument);
                return;
            default:
                SearchListActivity.readPhoneApps((SearchListActivity) target);
                return;
        }
    }
}
