/*
 * Runs one of two fixed startup actions through a single Runnable type. A taskId of 0 calls
 * SandBoxCore.runTask, and every other id calls ProfileOwnerHomeFrag.noopClearCallback.
 */
package com.hello.sandbox;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;

/**
 * 可以重用的 Runnable，通过不同的 id 区分不同的任务
 * 0：SandBoxCore，其他：ProfileOwnerHomeFrag
 */
public final class TaskRunnable implements Runnable {

    public static final TaskRunnable SANDBOX_CORE_INIT = new TaskRunnable(0);
    public static final TaskRunnable PROFILE_HOME_INIT = new TaskRunnable(1);

    public final int taskId;

    public TaskRunnable(int id) {
        this.taskId = id;
    }

    @Override
    public void run() {
        // Only 0 is matched explicitly, so 1, 2 or -5 all take the default branch.
        switch (this.taskId) {
            case 0:
                SandBoxCore.runTask();
                break;
            default:
                ProfileOwnerHomeFrag.noopClearCallback();
                break;
        }
    }
}
