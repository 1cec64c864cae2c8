package androidx.room;

import android.app.Activity;

import com.hello.sandbox.ui.search.InstallPromptPopup;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.hello.sandbox.ui.setting.TestToolFragment;

import tasks.StagedTask;

/* Runs the action selected by a on the object held in b. */
public final class c implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 2 to 4 select a named case; any other value completes b as a StagedTask.
        switch (this.a) {
            case 2:
                // Only an Activity is required here, not a specific subclass.
                InstallPromptPopup.postToActivity((Activity) this.b);
                break;
            case 3:
                SearchListActivity.runSearchAction((SearchListActivity) this.b);
                break;
            case 4:
                TestToolFragment.runToolAction((TestToolFragment) this.b);
                break;
            default:
                ((StagedTask) this.b).complete();
                break;
        }
    }

    /**
     * Argument order is object then kind, the reverse of the field order.
     */
    public c(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }
}
