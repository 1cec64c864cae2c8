/*
 * Holds one static executor for log work; with zero core threads, a maximum of one and an
 * unbounded queue, tasks run one at a time in submission order on a single worker that exits after
 * 60 idle seconds.
 */
package log.file;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LogExecutor {
    public static  ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(
                0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

}
