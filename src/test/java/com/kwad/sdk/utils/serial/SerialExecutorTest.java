/*
 * Checks SerialExecutor's queueing: while one task runs, one further task is kept and a task
 * submitted after it is dropped. Once the executor is free, a new task starts straight away.
 * Latches hold the first task running so the second and third submissions land while it is busy.
 */
package com.kwad.sdk.utils.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SerialExecutorTest {
    @Test
    public void runsOneAtATimeKeepingOnePending() throws Exception {
        SerialExecutor executor = new SerialExecutor();
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(1);
        // Signals it has started, then blocks until released, so the executor stays busy through
        // the next two submissions.
        executor.execute(() -> {
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ran.add("first");
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        executor.execute(() -> {
            ran.add("second");
            done.countDown();
        });
        // Submitted while the pending slot already holds the second task, so it never runs.
        executor.execute(() -> ran.add("dropped"));
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Gives the dropped task time to run if it were going to, before the list is compared.
        Thread.sleep(100);
        assertEquals(List.of("first", "second"), ran);

        CountDownLatch again = new CountDownLatch(1);
        executor.execute(again::countDown);
        assertTrue("a free executor starts the next task at once", again.await(5, TimeUnit.SECONDS));
    }
}
