package androidx.room;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.hello.sandbox.ui.search.InstallPromptPopup;

import future.ResultFuture;

import java.util.List;

/* Runs the action selected by a with the objects held in b and c. */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(Object first, Object second, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.k((QueryInterceptorDatabase) this.b, (String) this.c);
                return;
            case 1:
                // Here b holds the List and c the tracker, the reverse of the other cases where b
                // holds the owner.
                ConstraintTracker.a((List) this.b, (ConstraintTracker) this.c);
                return;
            case 2:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.b, (ResultFuture) this.c);
                return;
            default:
                // b is the callback and c the text passed along with it.
                InstallPromptPopup.runCallbackWithText((Runnable) this.b, (String) this.c);
                return;
        }
    }
}
