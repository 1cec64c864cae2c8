/*
 * Runnable with two shared instances: index 0 hides HomeFrag's opening loading, and any other
 * index runs the install prompt's no-space confirm handler.
 */
package com.hello.sandbox.ui.home;

import com.hello.sandbox.ui.search.InstallPromptPopup;

// 重排Runnable实现，内部转发Runnable/Lambda实现到其它对象/方法里

public final class HomeAndPromptRunnable implements Runnable {
    /**
     * caseIndex is the only state, so callers can reuse these instances freely.
     */
    public static final HomeAndPromptRunnable homeInstance = new HomeAndPromptRunnable(0);
    public static final HomeAndPromptRunnable promptInstance = new HomeAndPromptRunnable(1);
    public final int caseIndex;

    public HomeAndPromptRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                HomeFrag.hideOpeningLoading();
                break;
            default:
                InstallPromptPopup.onNoSpaceConfirm();
                break;
        }
    }
}
