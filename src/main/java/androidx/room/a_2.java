package androidx.room;

import android.app.Activity;

import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.permissions.SimplePushPopupWindow;
import com.hello.sandbox.ui.search.InstallPromptPopup;
import com.hello.sandbox.ui.splash.PrivacyPolicyHelper;
import com.hello.sandbox.user.ActivationHelper;

import tasks.StagedTask;

/* Runs the action selected by a on the object held in b. */
public final class a_2 implements Runnable {
    /**
     * Kinds 4 to 9 select a named case; every other value runs the default StagedTask branch.
     */
    public final int a;
    /**
     * Must be an instance of whatever the chosen case casts to, or run throws ClassCastException.
     */
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 4:
                OpenProfileOwnerGuideActivity.runGuideAction((OpenProfileOwnerGuideActivity) this.b);
                break;
            case 5:
                HomeFrag.runHomeAction((HomeFrag) this.b);
                break;
            case 6:
                SimplePushPopupWindow.runPopupAction((SimplePushPopupWindow) this.b);
                break;
            case 7:
                // Only an Activity is required here, not a specific subclass.
                InstallPromptPopup.runOnActivity((Activity) this.b);
                break;
            case 8:
                PrivacyPolicyHelper.runCallback((Runnable) this.b);
                break;
            case 9:
                ActivationHelper.runActivationAction((ActivationHelper) this.b);
                break;
            default:
                StagedTask task = (StagedTask) this.b;
                task.begin();
                task.proceed();
                break;
        }
    }

    /**
     * Argument order is object then kind, the reverse of the field order.
     */
    public a_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }
}
