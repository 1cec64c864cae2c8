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

/* Runs the action selected by a on the object held in b. */
public final class d implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        // Kinds 2 to 6 select a named case; any other value styles an InputConfirmPopupView.
        switch (kind) {
            case 2:
                BaseSpaceEmptyActivity.runPendingUpdate((BaseSpaceEmptyActivity) this.b);
                return;
            case 3:
                ProfileOwnerHomeFrag.runDeferredAction((DeferredAction) this.b);
                return;
            case 4:
                ScreenOrientationHelper.runOrientationAction((ScreenOrientationHelper) this.b);
                return;
            case 5:
                SearchListActivity.runSearchUpdate((SearchListActivity) this.b);
                return;
            case 6:
                SplashAct.runSplashAction((SplashAct) this.b);
                return;
            default:
                InputConfirmPopupView inputConfirmPopupView = (InputConfirmPopupView) this.b;
                int ignored = InputConfirmPopupView.h;
                int measuredWidth = inputConfirmPopupView.e.getMeasuredWidth();
                // A width of 0 means e has not been measured yet; then no background is set and
                // nothing here retries.
                if (measuredWidth > 0) {
                    // Gray background by default, themed background while the input has focus.
                    BitmapDrawable defaultDrawable = DrawableUtils.createBitmapDrawable(inputConfirmPopupView.getContext(), measuredWidth, Color.parseColor("#888888"));
                    // Both bitmaps share e's measured width, e.g. 600 px wide for a 600 px field;
                    // only their colours differ.
                    BitmapDrawable focusedDrawable = DrawableUtils.createBitmapDrawable(inputConfirmPopupView.getContext(), measuredWidth, ThemeConfig.primaryColor);
                    View view = inputConfirmPopupView.e;
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // StateListDrawable uses the first matching state set, so the focused entry
                    // must precede the empty catch-all; reversed, the focused look would never
                    // show.
                    stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
                    stateListDrawable.addState(new int[0], defaultDrawable);
                    view.setBackgroundDrawable(stateListDrawable);
                    return;
                }
                return;
        }
    }

    public d(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }
}
