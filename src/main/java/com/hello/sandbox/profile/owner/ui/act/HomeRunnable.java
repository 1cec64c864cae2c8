/*
 * Runnable whose id picks one of three static calls that take no arguments.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;
import com.hello.sandbox.ui.home.HomeFrag;

public final class HomeRunnable implements Runnable {

    /**
     * Shared instances that hold no per-use state, so one object per action can be reused. Any id
     * other than 0 and 1, not only 2, runs HomeFrag.refresh.
     */
    public static final HomeRunnable ownerGuideTask = new HomeRunnable(0);

    public static final HomeRunnable ownerHomeTask = new HomeRunnable(1);
    public static final HomeRunnable homeTask = new HomeRunnable(2);

    public final int id;

    public HomeRunnable(int id) {
        this.id = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                OpenProfileOwnerGuideActivity.Companion.showOwnerGuide();
                return;
            case 1:
                ProfileOwnerHomeFrag.noopConfirmCallback();
                return;
            default:
                HomeFrag.refresh();
                return;
        }
    }
}
