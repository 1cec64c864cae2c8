/*
 * A thread factory that names every thread it creates TaskExecuteThread.
 */
package app.tracker;

import java.util.concurrent.ThreadFactory;

public final class TaskThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TaskExecuteThread");
        return thread;
    }
}
