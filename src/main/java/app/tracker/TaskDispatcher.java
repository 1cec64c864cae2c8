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
            // Never returns normally. Each wait blocks up to a second, so run this on its own thread.
            while (true) {
                TaskQueueHolder holder = queueHolder;
                Objects.requireNonNull(holder);
                Runnable task;
                try {
                    // The flag is read again on every iteration; an empty queue is left after a
                    // second, so a change applies within a second.
                    if (holder.usePrimaryQueue) {
                        task = holder.primaryQueue.poll(1, TimeUnit.SECONDS);
                    } else {
                        task = holder.secondaryQueue.poll(1, TimeUnit.SECONDS);
                    }
                    if (task == null) {
                        continue;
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
