package com.hello.sandbox.ui.home;

import com.hello.sandbox.ui.password.SettingPasswordActivity;

// 重排Runnable实现，内部调用静态方法实现

public final class MeAndPasswordRunnable implements Runnable {
    /**
     * These stateless shared instances are reused. Index 0 runs MeFrag, and any other index runs
     * SettingPasswordActivity's continue-setting handler.
     */
    public static final MeAndPasswordRunnable meInstance = new MeAndPasswordRunnable(0);
    public static final MeAndPasswordRunnable passwordInstance = new MeAndPasswordRunnable(1);
    public final int caseIndex;

    public MeAndPasswordRunnable(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                MeFrag.onLeavePopupCancel();
                break;
            default:
                SettingPasswordActivity.onContinueSetting();
                break;
        }
    }
}
