package androidx.core.widget;

/**
 * Stand-in for an R8-merged lambda class of the floating-window library (not an AndroidX class,
 * whatever its package): case 12 re-applies a window's layout (after its gravity changed).
 */
public final class b implements Runnable {
    private final Object target;
    private final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 12) throw new IllegalArgumentException("no case " + kind);
        ((f3.a_2<?>) target).g();
    }
}
