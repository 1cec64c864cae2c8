/*
 * A process-wide holder of two blocking task queues and a flag choosing which one a consumer
 * polls. getInstance creates it lazily under the class lock.
 */
package app.tracker;

import log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskQueueHolder {
    public static TaskQueueHolder instance;
    public final LinkedBlockingQueue<Runnable> primaryQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Runnable> secondaryQueue = new LinkedBlockingQueue<>();
    /**
     * Volatile, so a switch made on one thread is seen on the polling thread's next read.
     */
    public volatile boolean usePrimaryQueue = true;

    public static synchronized TaskQueueHolder getInstance() {
        try {
            if (instance == null) {
                instance = new TaskQueueHolder();
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return instance;
    }
}
