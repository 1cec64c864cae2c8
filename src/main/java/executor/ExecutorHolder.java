package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's background thread for event writes and uploads; tasks run one at a time.
 */
public final class ExecutorHolder {
    public static ExecutorHolder instance;
    public static Executor executor;

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            executor = Executors.newSingleThreadExecutor();
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
