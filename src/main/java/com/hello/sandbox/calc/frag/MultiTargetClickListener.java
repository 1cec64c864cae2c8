/*
 * Turns a click into one of fourteen actions across many screens, picked by the selector given at
 * construction together with one untyped target. Selectors 0 to 11 forward the cast target and the
 * view to a static handler in that target's class. Selector 12 and the default case do their work
 * inline and first record the click with ClickTracker. The target's type must match what the
 * chosen branch casts it to, or the click throws ClassCastException.
 */
package com.hello.sandbox.calc.frag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.tracker.ClickTracker;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerMeFrag;
import com.hello.sandbox.ui.guide.OpenGameAppGuidePopup;
import com.hello.sandbox.ui.guide.SwitchProModeGuidePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.rating.HideRatingAct;
import com.hello.sandbox.ui.screen.ScreenOrientationActivity;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.SettingNotificationActivity;
import com.hello.sandbox.ui.splash.PrivacyPolicyPopup;
import com.hello.sandbox.view.BasePopup;

import top.niunaijun.blackboxa.view.list.ListActivity;
import top.niunaijun.blackboxa.view.xp.XpActivity;

public final class MultiTargetClickListener implements View.OnClickListener {

    // Chooses which handler, and so which type the target has.
    public final int selector;

    /**
     * Each branch casts this to the type it expects, and nothing checks it at construction.
     */
    public final Object target;

    public MultiTargetClickListener(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CalcFragment.onCopyCloseClick((AlertDialog) this.target, view);
                return;
            case 1:
                ProfileOwnerMeFrag.onCustomEntryClick((ProfileOwnerMeFrag) this.target, view);
                return;
            case 2:
                OpenGameAppGuidePopup.handleCloseClick((OpenGameAppGuidePopup) this.target, view);
                return;
            case 3:
                SwitchProModeGuidePopup.handleHelpClick((SwitchProModeGuidePopup) this.target, view);
                return;
            case 4:
                BaseHomeFrag.openTutorial((BaseHomeFrag) this.target, view);
                return;
            case 5:
                HomeAct.onMeTabClick((HomeAct) this.target, view);
                return;
            case 6:
                HideRatingAct.onCloseClick((HideRatingAct) this.target, view);
                return;
            case 7:
                ScreenOrientationActivity.onSettingClick((ScreenOrientationActivity) this.target, view);
                return;
            case 8:
                SearchListActivity.pickLocalApk((SearchListActivity) this.target, view);
                return;
            case 9:
                SettingNotificationActivity.onSettingClick((SettingNotificationActivity) this.target, view);
                return;
            case 10:
                PrivacyPolicyPopup.onPolicyButtonClick((PrivacyPolicyPopup) this.target, view);
                return;
            case 11:
                BasePopup.onMultiTargetClick((BasePopup) this.target, view);
                return;
            case 12: {
                XpActivity activity = (XpActivity) this.target;
                // The click is tracked before the Intent is built and launched, so it is recorded
                // even if launching throws.
                ClickTracker.trackClick(view);
                // Opens the app list showing only Xposed modules.
                Intent intent = new Intent(activity, ListActivity.class);
                // The extra's key and boolean value must match what ListActivity reads for the
                // filter to take effect.
                intent.putExtra("onlyShowXp", true);
                activity.listLauncher.launch(intent);
                return;
            }
            // Any selector above 12 or below 0 lands here. The target only needs to be an
            // Activity, and finish closes that screen after the click is tracked.
            default: {
                Activity activity = (Activity) this.target;
                ClickTracker.trackClick(view);
                activity.finish();
                return;
            }
        }
    }
}
