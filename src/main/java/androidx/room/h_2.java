package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.multiprocess.RemoteWorkerWrapper;
import androidx.work.multiprocess.RemoteWorkerWrapperKt;

/* Runs the action selected by a with the objects held in b, c and d. */
public final class h_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Arguments are cast by position only when run, so a wrong order fails then, not at
     * construction.
     */
    public h_2(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 runs the query path; every other value runs the remote worker path.
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.j((QueryInterceptorDatabase) this.b, (SupportSQLiteQuery) this.c, (QueryInterceptorProgram) this.d);
                return;
            default:
                RemoteWorkerWrapperKt.a((SettableFuture) this.b, (ListenableWorker) this.c, (RemoteWorkerWrapper) this.d);
                return;
        }
    }
}
