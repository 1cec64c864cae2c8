/*
 * Checks that the bus delivers an event to every subscribe-annotated method whose parameter type
 * matches it, including methods inherited from a superclass. Higher priority runs first, and each
 * method runs on the thread its mode picks. Registering the same listener twice must not double
 * delivery, and after unregistering nothing more arrives.
 */
package subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {
    public static class Base {
        public final List<String> got = new CopyOnWriteArrayList<>();
        public volatile Thread backgroundThread;
        public final CountDownLatch background = new CountDownLatch(1);

        /**
         * The Object parameter matches every event, so strings and integers both reach this
         * method; priority 1 places it after onText.
         */
        @Subscribe(priority = 1)
        public void onAny(Object event) {
            got.add("any:" + event);
        }

        /**
         * Records the delivering thread and counts down the latch, so the test can wait for
         * delivery off the main thread.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onNumber(Integer event) {
            backgroundThread = Thread.currentThread();
            background.countDown();
        }
    }

    public static class Listener extends Base {
        public volatile Thread mainThread;

        @Subscribe(threadMode = ThreadMode.MAIN, priority = 5)
        public void onText(String event) {
            mainThread = Thread.currentThread();
            got.add("text:" + event);
        }
    }

    @Test
    public void postsToMatchingMethodsByPriorityAndThreadMode() throws Exception {
        MessageBus bus = MessageBus.getInstance();
        Listener listener = new Listener();
        bus.register(listener);
        // The second register must be ignored; the exact lists asserted below would show any
        // duplicate call.
        bus.register(listener);

        bus.post("hi");
        // A String matches both onText (priority 5) and onAny (priority 1), so text comes first;
        // the test thread is the main looper's, so main mode runs at once.
        assertEquals(List.of("text:hi", "any:hi"), listener.got);
        assertSame(Looper.getMainLooper().getThread(), listener.mainThread);

        bus.post(7);
        assertTrue(listener.background.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), listener.backgroundThread);

        listener.got.clear();
        // Posting from a new thread: onAny runs straight away on that thread, while onText waits
        // in the main looper until it is idled.
        Thread poster = new Thread(() -> bus.post("bg"));
        poster.start();
        poster.join();
        assertEquals("posting mode runs on the poster's thread", List.of("any:bg"), listener.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main mode waits for the main looper", List.of("any:bg", "text:bg"), listener.got);

        bus.unregister(listener);
        bus.post("after");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the two entries from the bg post remain, so nothing was added after unregistering.
        assertEquals(2, listener.got.size());
    }
}
