/*
 * Runnable whose four shared instances each run one static callback chosen by caseIndex: cancel of
 * HomeFrag's app popup, the install prompt's incompatibility confirm, cancel of the search
 * screen's install popup, and hiding the test tool's one-key float.
 */
package com.hello.sandbox.ui.home;

import com.hello.sandbox.ui.search.InstallPromptPopup;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;

// 重排Runnable实现，内部调用静态方法实现

public final class StaticTaskRunnable implements Runnable {
    public static final StaticTaskRunnable homeInstance = new StaticTaskRunnable(0);
    public static final StaticTaskRunnable promptInstance = new StaticTaskRunnable(1);
    public static final StaticTaskRunnable searchInstance = new StaticTaskRunnable(2);
    public static final StaticTaskRunnable testToolInstance = new StaticTaskRunnable(3);
    /**
     * Any index above 2, not only 3, reaches the default branch and hides the float.
     */
    public final int caseIndex;

    public StaticTaskRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                HomeFrag.onAppPopupCancel();
                break;
            case 1:
                InstallPromptPopup.onIncompatibilityConfirm();
                break;
            case 2:
                SearchListActivity.onInstallPopupCancel();
                break;
            default:
                TestToolFragment.hideOneKeyFloat();
                break;
        }
    }
}
