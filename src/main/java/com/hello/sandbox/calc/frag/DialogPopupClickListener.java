/*
 * Dispatches a click to one of nine static handlers spread over dialogs, popups, activities and a
 * fragment, so one listener class stands in for many. The selector fixed at construction picks the
 * handler and also decides how the single untyped target is cast. Target and selector must match,
 * or onClick throws ClassCastException when clicked. Each handler receives the cast target and the
 * clicked view.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.profile.owner.ui.guide.InstallPermissionSettingPopup;
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity;
import com.hello.sandbox.ui.guide.SwitchProModeGuidePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.rating.HideRatingAct;
import com.hello.sandbox.view.HandleAppPopup;

public final class DialogPopupClickListener implements View.OnClickListener {

    // Chooses which handler, and so which type the target has.
    public final int selector;

    /**
     * Held untyped, and its real type is checked only by the cast in the branch the selector
     * reaches.
     */
    public final Object target;

    public DialogPopupClickListener(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;

    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                CalcFragment.onCopyCancelClick((AlertDialog) this.target, view);
                return;
            case 1:
                InstallPermissionSettingPopup.onCloseClick((InstallPermissionSettingPopup) this.target, view);
                return;
            case 2:
                ChangeAppIconActivity.onIconClick((ChangeAppIconActivity) this.target, view);
                return;
            case 3:
                SwitchProModeGuidePopup.handleConfirmClick((SwitchProModeGuidePopup) this.target, view);
                return;
            case 4:
                BaseHomeFrag.onLookAdClick((BaseHomeFrag) this.target, view);
                return;
            case 5:
                HomeAct.onAddAppClick((HomeAct) this.target, view);
                return;
            case 6:
                SettingPasswordActivity.onBackClick((SettingPasswordActivity) this.target, view);
                return;
            case 7:
                HideRatingAct.onRatingClick((HideRatingAct) this.target, view);
                return;
            default:
                // Selectors of 8 and above, and any negative value, fall through to here, so the
                // target must then be a HandleAppPopup.
                HandleAppPopup.onDialogPopupClick((HandleAppPopup) this.target, view);

                return;
        }
    }
}
