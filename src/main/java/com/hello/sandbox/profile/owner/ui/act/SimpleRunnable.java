/*
 * Runnable with two shared instances: ownerGuideTask (id 0) calls
 * OpenProfileOwnerGuideActivity.showGuide, while hideRatingTask, like any other id, calls
 * HideRatingAct.hideRating.
 */
package com.hello.sandbox.profile.owner.ui.act;

import com.hello.sandbox.ui.rating.HideRatingAct;

public final class SimpleRunnable implements Runnable {

    public static final SimpleRunnable ownerGuideTask = new SimpleRunnable(0);
    public static final SimpleRunnable hideRatingTask = new SimpleRunnable(1);

    public final int id;

    public SimpleRunnable(int id) {
        this.id = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                OpenProfileOwnerGuideActivity.showGuide();
                return;
            default:
                HideRatingAct.hideRating();
                return;
        }
    }
}
