/*
 * Holds a target and an int kind, and on run casts the target to the type that kind expects and
 * calls one action on it. Each case ends with break, so exactly one branch runs. Kind 8 passes the
 * App's androidId to Rifle and then sets up push.
 */
package androidx.room;

import android.text.TextUtils;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;
import com.hello.sandbox.util.OaidHelper;
import com.hello.sandbox.util.WorkModeUtil;
import com.mm.rifle.Rifle;

import dispatch.Dispatcher;

import top.niunaijun.blackboxa.app.App;
import top.niunaijun.blackboxa.app.push.PushHandler;
import top.niunaijun.blackboxa.app.push.PushInitializer;

/* Runs the action selected by kind on target; kind 8 is the app's start-up init. */
public final class StartupActionRunnable implements Runnable {
    /**
     * Kinds 5, 6 and 8 select a named case; every other value, 7 included, reaches the default
     * branch.
     */
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 5:
                BaseSpaceEmptyActivity.runPendingAction((BaseSpaceEmptyActivity) this.target);
                break;
            case 6:
                ProfileOwnerHomeFrag.clearInstalledAppTip((ProfileOwnerHomeFrag) this.target);
                break;
            case 8:
                App app = (App) this.target;
                Rifle.setAndroidId(app.androidId);
                Rifle.setCanReadMacAddress(true);
                // Push is initialized and registered only when an OAID is present and the work
                // mode is not added for this app. TextUtils.isEmpty treats a null OAID as empty,
                // so null also skips this block.
                if (!TextUtils.isEmpty(OaidHelper.oaid) && !WorkModeUtil.INSTANCE.isWorkModeAdded(app)) {
                    PushInitializer.INSTANCE.initialize(app, OaidHelper.oaid);
                    PushInitializer.INSTANCE.register2();
                }
                // Handlers are registered on every kind 8 run, even when the push initialization
                // above was skipped.
                PushHandler.INSTANCE.registerHandlers();
                break;
            default:
                ((Dispatcher.Entry) null).deliver((Dispatcher.Entry) this.target);
                break;
        }
    }

    public StartupActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
