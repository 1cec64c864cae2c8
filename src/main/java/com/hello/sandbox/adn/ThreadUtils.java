package com.hello.sandbox.adn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background work of the ad adapters, on a pool so a waiting task never blocks a loading one.
 */
public final class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Future<?> postOnBackgroundThread(Runnable runnable) {
        return BACKGROUND.submit(runnable);
    }

    public static <T> Future<T> postOnBackgroundThread(Callable<T> callable) {
        return BACKGROUND.submit(callable);
    }

    public static void postOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
