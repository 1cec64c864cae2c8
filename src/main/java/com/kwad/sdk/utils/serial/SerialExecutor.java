/*
 * Each accepted task is wrapped so that, however it ends, the shared executor from AsyncExecutors
 * is handed the pending task next, or active is cleared when none waits, letting the next execute
 * call start at once.
 */
package com.kwad.sdk.utils.serial;

import java.util.concurrent.Executor;

// Runs one task at a time; while a task is running only one further task is kept, later ones are dropped.
public final class SerialExecutor implements Executor {
    private Runnable active;
    private Runnable pending;

    /**
     * Pending was wrapped on arrival, so running it chains to the following task in turn.
     */
    private synchronized void scheduleNext() {
        Runnable runnable = this.pending;
        this.active = runnable;
        this.pending = null;
        if (runnable != null) {
            AsyncExecutors.getExecutor().execute(this.active);
        }
    }

    @Override
    public final synchronized void execute(Runnable runnable) {
        if (this.active == null) {
            this.active = wrap(runnable);
            AsyncExecutors.getExecutor().execute(this.active);
        } else if (this.pending == null) {
            this.pending = wrap(runnable);
        }
    }

    public static void onTaskFinished(SerialExecutor serialExecutor) {
        serialExecutor.scheduleNext();
    }

    private Runnable wrap(Runnable runnable) {
        return new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    SerialExecutor.onTaskFinished(SerialExecutor.this);
                }
            }
        };
    }
}
