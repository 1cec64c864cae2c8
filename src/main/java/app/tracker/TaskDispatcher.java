package app.tracker;

import log.Logger;

import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskDispatcher implements Runnable {
    public TaskQueueHolder queueHolder;
    public ThreadPoolExecutor executor;

    public TaskDispatcher() {
        try {
            queueHolder = TaskQueueHolder.getInstance();
            // One thread with an unbounded queue, so tasks run one at a time in dispatch order.
            executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new TaskThreadFactory());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void run() {
        try {
            // Never returns normally. take() blocks, so run this on its own thread.
            while (true) {
                TaskQueueHolder holder = queueHolder;
                Objects.requireNonNull(holder);
                Runnable task;
                try {
                    // The flag is read again on every iteration, but a change only applies after
                    // the current take returns.
                    if (holder.usePrimaryQueue) {
                        task = holder.primaryQueue.take();
                    } else {
                        task = holder.secondaryQueue.take();
                    }
                } catch (Exception e) {
                    Logger.error(e);
                    // A null task makes execute throw NullPointerException, which ends the loop
                    // through the outer catch.
                    task = null;
                }
                executor.execute(task);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
