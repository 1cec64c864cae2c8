package com.hello.sandbox.common.rx;

/**
 * Stream steps bound to an earlier value.
 */
public final class RxLogHelper {
    /** The stream runs on the scheduler's thread; this build's streams carry no scheduler, so it is unchanged. */
    public static Object transform(n7.i_2 scheduler, n7.e_2 observable) {
        return observable;
    }

    /** A step that fails with the captured error whatever it is given. */
    public static Object mapWithException(Exception error, Object value) {
        throw new RuntimeException(error);
    }
}
