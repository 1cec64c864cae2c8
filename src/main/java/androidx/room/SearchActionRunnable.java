package androidx.room;

import android.app.Activity;

import com.hello.sandbox.ui.search.InstallPromptPopup;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;

import tasks.StagedTask;

/* Runs the action selected by kind on target. */
public final class SearchActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 2 to 4 select a named case; any other value completes target as a StagedTask.
        switch (this.kind) {
            case 2:
                // Only an Activity is required here, not a specific subclass.
                InstallPromptPopup.openProModeGuide((Activity) this.target);
                break;
            case 3:
                SearchListActivity.listPhoneApps((SearchListActivity) this.target);
                break;
            case 4:
                TestToolFragment.applyOneKeyHideSetting((TestToolFragment) this.target);
                break;
            default:
                ((StagedTask) this.target).complete();
                break;
        }
    }

    /**
     * Argument order is object then kind, the reverse of the field order.
     */
    public SearchActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
