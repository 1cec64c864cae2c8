package com.hello.sandbox.common.rx;

import log.Logger;

/**
 * Small reactive helpers: flags set from callbacks, and errors that end a stream.
 */
public final class Rxu {
    /** Marks the flag as set, whatever the value. */
    public static void markFlag(boolean[] flags, Object value) {
        flags[0] = true;
    }

    /** The flag takes the value's truth. */
    public static void setFlag(boolean[] flags, Object value) {
        flags[0] = Boolean.TRUE.equals(value);
    }

    /** An error that ends a stream is logged. */
    public static void handleError(Throwable error) {
        Logger.logError(error);
    }

    /**
     * Keeps the error a stream ended with.
     */
    public static final class ReportObserver {
        public Throwable error;

        public static void reportError(ReportObserver observer, Throwable error) {
            observer.error = error;
            handleError(error);
        }
    }
}
