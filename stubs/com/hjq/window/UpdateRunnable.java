package com.hjq.window;

/**
 * Stand-in for an R8-merged lambda class of the EasyWindow library: case 12 re-applies a window's
 * layout (after its gravity or its y offset changed).
 */
public final class UpdateRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public UpdateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 12) throw new IllegalArgumentException("no case " + kind);
        ((EasyWindow<?>) target).update();
    }
}
