/*
 * Holds a target and an int kind, and on run casts the target to the type that kind expects and
 * calls a single action on it, so several screens' actions share one Runnable type. A kind that
 * does not fit the target's runtime type fails with ClassCastException at the cast. The default
 * branch gives the popup's field e a focus-dependent background sized to that view's measured
 * width.
 */
package androidx.room;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import action.DeferredAction;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;
import com.hello.sandbox.ui.screen.ScreenOrientationHelper;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.splash.SplashAct;
import com.lxj.xpopup.impl.InputConfirmPopupView;

import graphics.DrawableUtils;

import theme.ThemeConfig;

/* Runs the action selected by kind on target. */
public final class ScreenActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 2 to 6 select a named case; any other value styles an InputConfirmPopupView.
        switch (this.kind) {
            case 2:
                BaseSpaceEmptyActivity.runPendingUpdate((BaseSpaceEmptyActivity) this.target);
                return;
            case 3:
                ProfileOwnerHomeFrag.runDeferredAction((DeferredAction) this.target);
                return;
            case 4:
                ScreenOrientationHelper.applyOrientation((ScreenOrientationHelper) this.target);
                return;
            case 5:
                SearchListActivity.showMatchingApps((SearchListActivity) this.target);
                return;
            case 6:
                SplashAct.checkPrivacyThenOpenLock((SplashAct) this.target);
                return;
            default:
                InputConfirmPopupView inputConfirmPopupView = (InputConfirmPopupView) this.target;
                int measuredWidth = inputConfirmPopupView.e.getMeasuredWidth();
                // A measured width of 0 or less leaves the background unchanged, because both
                // bitmaps are built at that width.
                if (measuredWidth > 0) {
                    // Gray background by default, themed background while the input has focus.
                    BitmapDrawable defaultDrawable = DrawableUtils.createBitmapDrawable(inputConfirmPopupView.getContext(), measuredWidth, Color.parseColor("#888888"));
                    BitmapDrawable focusedDrawable = DrawableUtils.createBitmapDrawable(inputConfirmPopupView.getContext(), measuredWidth, ThemeConfig.primaryColor);
                    View view = inputConfirmPopupView.e;
                    // Order matters: StateListDrawable uses the first entry whose state set
                    // matches, and the empty set matches every state. The focused entry must
                    // therefore be added first, or it would never be shown.
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
                    stateListDrawable.addState(new int[0], defaultDrawable);
                    view.setBackgroundDrawable(stateListDrawable);
                    return;
                }
                return;
        }
    }

    public ScreenActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
