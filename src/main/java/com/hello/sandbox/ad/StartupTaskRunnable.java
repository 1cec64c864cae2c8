/*
 * Holds a taskId that selects one of three static actions and exposes shared instances for ids 0,
 * 1 and 2. Any id besides 0 and 1 runs the install-prompt cancel handler.
 */
package com.hello.sandbox.ad;

import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.search.InstallPromptPopup;

/**
 * 可以重用的 Runnable，通过不同的 id 区分不同的任务
 * 例如 AdSwitchHelper
 * 例如 BaseHomeFrag
 * 例如 InstallPromptPopup
 */
public final class StartupTaskRunnable implements Runnable {

    /**
     * taskId is final and is the only state, so one shared instance can be posted from many
     * callers without allocating a new one.
     */
    public static final StartupTaskRunnable AD_SWITCH_INIT = new StartupTaskRunnable(0);
    public static final StartupTaskRunnable HOME_FRAG_INIT = new StartupTaskRunnable(1);
    public static final StartupTaskRunnable INSTALL_PROMPT_INIT = new StartupTaskRunnable(2);

    public final int taskId;

    public StartupTaskRunnable(int id) {
        this.taskId = id;
    }

    @Override
    public void run() {
        switch (this.taskId) {
            case 0:
                AdSwitchHelper.runFetchAdSwitch();
                break;
            case 1:
                BaseHomeFrag.doNothing();
                break;
            default:
                InstallPromptPopup.onNoSpaceCancel();
                break;
        }
    }
}
