package androidx.room;

/* Runs the action selected by a on the database held in b. */
public final class f_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;

    public f_2(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.a = kind;
        this.b = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.a;
        QueryInterceptorDatabase queryInterceptorDatabase = this.b;
        // Kind 0 calls l; every other value calls b on the same database.
        switch (kind) {
            case 0:
                QueryInterceptorDatabase.l(queryInterceptorDatabase);
                return;
            default:
                QueryInterceptorDatabase.b(queryInterceptorDatabase);
                return;
        }
    }
}
