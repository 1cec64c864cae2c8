package com.hello.sandbox.common.rx;

import rx.Observable;
import rx.Scheduler;

/**
 * Stream steps bound to an earlier value.
 */
public final class RxLogHelper {
    /** The stream runs on the scheduler's thread; this build's streams carry no scheduler, so it is unchanged. */
    public static Object transform(Scheduler scheduler, Observable observable) {
        return observable;
    }

    /** A step that fails with the captured error whatever it is given. */
    public static Object mapWithException(Exception error, Object value) {
        throw new RuntimeException(error);
    }
}
