/*
 * Holds a target and an int kind, and on run casts the target to the type that kind selects and
 * calls one action with it, so many different actions share one Runnable type. A kind that does
 * not fit the target's runtime type fails with ClassCastException at the cast.
 */
package androidx.room;

import android.app.Activity;

import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.permissions.SimplePushPopupWindow;
import com.hello.sandbox.ui.search.InstallPromptPopup;
import com.hello.sandbox.ui.splash.PrivacyPolicyHelper;
import com.hello.sandbox.user.ActivationHelper;

import tasks.StagedTask;

/* Runs the action selected by kind on target. */
public final class TargetActionRunnable implements Runnable {
    /**
     * Kinds 4 to 9 select a named case; every other value runs the default StagedTask branch.
     */
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 4:
                OpenProfileOwnerGuideActivity.runGuideAction((OpenProfileOwnerGuideActivity) this.target);
                break;
            case 5:
                HomeFrag.openSearch((HomeFrag) this.target);
                break;
            case 6:
                SimplePushPopupWindow.autoHide((SimplePushPopupWindow) this.target);
                break;
            case 7:
                // Kind 7 accepts any Activity, not one specific screen class.
                InstallPromptPopup.openQQGroup((Activity) this.target);
                break;
            case 8:
                // Kind 8 hands the target Runnable to the helper instead of running it here.
                PrivacyPolicyHelper.runCallback((Runnable) this.target);
                break;
            case 9:
                ActivationHelper.runActivationAction((ActivationHelper) this.target);
                break;
            default:
                // The default branch calls begin and then proceed on the same task, in that order.
                StagedTask task = (StagedTask) this.target;
                task.begin();
                task.proceed();
                break;
        }
    }

    public TargetActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
