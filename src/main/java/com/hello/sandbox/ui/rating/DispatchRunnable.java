/*
 * Runs one of four fixed UI callbacks on a stored target object, chosen by the integer passed at
 * construction. One class serves as the Runnable for several screens, and `run` casts the target
 * to the type that matches `which` before calling that class's static handler.
 */
package com.hello.sandbox.ui.rating;

import com.hello.sandbox.ui.screen.ScreenOrientationHelper;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.splash.FakeHomeAct;

public final class DispatchRunnable implements Runnable {
    public final int which;
    public final Object target;

    public DispatchRunnable(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target must match `which`: for example, `which` 1 with a target that is not a
        // `ScreenOrientationHelper` throws ClassCastException here.
        switch (this.which) {
            case 0:
                HideRatingAct.markShown((HideRatingAct) this.target);
                return;
            case 1:
                ScreenOrientationHelper.applyOrientation((ScreenOrientationHelper) this.target);
                return;
            case 2:
                SearchListActivity.hideIndexLetter((SearchListActivity) this.target);
                return;
            // Any value other than 0, 1 or 2, including negative ones, lands here and treats the
            // target as a `FakeHomeAct`.
            default:
                FakeHomeAct.openSplash((FakeHomeAct) this.target);
                return;
        }
    }
}
