/*
 * One View.OnClickListener class whose id, fixed at construction, selects which static click
 * handler receives the stored target and the clicked View. Ids 0 to 4 map to the
 * ProfileMainActivity, NoticePopup, SwitchModePopup, BaseHomeFrag and HomeAct handlers in that
 * order.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.view.View;

import com.hello.sandbox.ui.guide.NoticePopup;
import com.hello.sandbox.ui.guide.SwitchModePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.home.MeFrag;

public final class ClickDispatcher implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ClickDispatcher(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ProfileMainActivity.onHomeTabClick((ProfileMainActivity) this.target, view);
                return;
            case 1:
                NoticePopup.onCloseClick((NoticePopup) this.target, view);
                return;
            case 2:
                SwitchModePopup.handleBasicModeClick((SwitchModePopup) this.target, view);
                return;
            case 3:
                BaseHomeFrag.openPasswordSettings((BaseHomeFrag) this.target, view);
                return;
            case 4:
                HomeAct.onHomeClick((HomeAct) this.target, view);
                return;
            // Every id other than 0 to 4, including negative or out-of-range values, falls through
            // to MeFrag. Such a listener throws ClassCastException on click unless its target is a
            // MeFrag.
            default:
                MeFrag.onUninstallAllClick((MeFrag) this.target, view);
                return;
        }
    }
}
