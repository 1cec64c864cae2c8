/*
 * Runs a TaskDispatcher on its own thread over a TaskQueueHolder and checks that it takes tasks
 * only from the queue the holder selects, running them one at a time on a thread named
 * TaskExecuteThread. A second test checks that HostnameCheckTask logs a warning with the URL when
 * the host contains an underscore, and logs nothing for a normal host.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void runsTasksOneAtATimeFromTheSelectedQueue() throws Exception {
        TaskDispatcher dispatcher = new TaskDispatcher();
        TaskQueueHolder queues = new TaskQueueHolder();
        // The holder has to be set before the loop thread starts, because the dispatcher reads its
        // queues from it.
        dispatcher.queueHolder = queues;
        Thread loop = new Thread(dispatcher);
        // Daemon, so a loop left blocked cannot keep the test JVM running; the interrupt at the
        // end stops it.
        loop.setDaemon(true);
        loop.start();

        List<String> ran = new CopyOnWriteArrayList<>();
        // Queued first, but on the secondary queue, so it must not run while the primary queue is
        // selected.
        queues.secondaryQueue.add(() -> ran.add("s1"));
        for (String name : new String[]{"p1", "p2"}) {
            queues.primaryQueue.add(() -> ran.add(name + "@" + Thread.currentThread().getName()));
        }
        TestEnv.await(() -> ran.size() == 2);
        assertEquals(List.of("p1@TaskExecuteThread", "p2@TaskExecuteThread"), ran);

        // The dispatcher is waiting on the empty primary queue; switching the flag lets it pick up
        // s1, and p3 is then left unrun through the 200 ms pause.
        queues.usePrimaryQueue = false;
        TestEnv.await(() -> ran.size() == 3);
        queues.primaryQueue.add(() -> ran.add("p3"));
        Thread.sleep(200);
        assertEquals("the switch reaches the waiting dispatcher; the primary queue waits", List.of("s1"), ran.subList(2, ran.size()));
        loop.interrupt();
    }

    @Test
    public void warnsAboutUnderscoreHosts() {
        ShadowLog.clear();
        new HostnameCheckTask(Uri.parse("http://good.host/x"), "http://good.host/x").run();
        assertTrue(ShadowLog.getLogsForTag("MAT.MomoAutoTrackerAPI").isEmpty());
        new HostnameCheckTask(Uri.parse("http://bad_host/x"), "http://bad_host/x").run();
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("MAT.MomoAutoTrackerAPI").get(0);
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.contains("http://bad_host/x"));
    }
}
