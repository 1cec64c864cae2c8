/*
 * Routes work to threads: post, postDelayed and removeCallbacks share one Handler on the main
 * looper, while io hands work to a cached pool that reuses idle threads and starts new ones when
 * none is free.
 */
package com.hello.sandbox.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where work runs: post and postDelayed on the main thread, io on a background pool.
 */
public final class Au {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Context context, Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes pending posts of this same Runnable instance only; a lambda created anew at the call
     * site will not match.
     */
    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    public static void io(Runnable runnable) {
        IO.execute(runnable);
    }
}
