/*
 * Click-routing listener with the same shape as ClickDispatcher: the constructor's id selects
 * which static handler receives the stored target and the clicked View. Ids 0 to 6 go, in order,
 * to the ProfileMainActivity, ProfileOwnerHomeFrag, AboutAct, ChangeAppIconPopup,
 * SwitchBasicModeGuidePopup, MeFrag and AppLockActivity handlers.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.view.View;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;
import com.hello.sandbox.ui.about.AboutAct;
import com.hello.sandbox.ui.appIcon.ChangeAppIconPopup;
import com.hello.sandbox.ui.guide.SwitchBasicModeGuidePopup;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.upgrade.AppUpgradePopup;

public final class SettingsClickDispatcher implements View.OnClickListener {
    public final int id;
    /**
     * Typed Object so one class can serve many owners; on every click it is cast to the type the
     * id selects.
     */
    public final Object target;

    public SettingsClickDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ProfileMainActivity.onMeTabClick((ProfileMainActivity) this.target, view);
                return;
            case 1:
                ProfileOwnerHomeFrag.onChangeIconClick((ProfileOwnerHomeFrag) this.target, view);
                return;
            case 2:
                AboutAct.onAboutClick((AboutAct) this.target, view);
                return;
            case 3:
                ChangeAppIconPopup.onIconSelected((ChangeAppIconPopup) this.target, view);
                return;
            case 4:
                SwitchBasicModeGuidePopup.onCancelClick((SwitchBasicModeGuidePopup) this.target, view);
                return;
            case 5:
                MeFrag.onRotateScreenClick((MeFrag) this.target, view);
                return;
            case 6:
                AppLockActivity.onSecretTipCloseClicked((AppLockActivity) this.target, view);
                return;
            // Any id outside 0 to 6 lands here and needs an AppUpgradePopup target. A new case
            // therefore has to go before default, and existing ids must stay the same, or current
            // listeners will reach the wrong handler.
            default:
                AppUpgradePopup.onUpgradeClick((AppUpgradePopup) this.target, view);
                return;
        }
    }
}
