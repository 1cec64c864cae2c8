/*
 * Checks two push message types: the JSON of a PushEventMessage registration event, which leaves
 * out unset ids and adds taskID once set, and the type and toString text of SptDataMessage.
 */
package push.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void registrationEventLeavesOutEmptyIds() throws Exception {
        // Built from a package name alone, so globalID is unset and missing from the JSON.
        PushEventMessage message = new PushEventMessage("com.example");
        JSONObject json = new JSONObject(message.toJson());
        assertEquals(4096, json.getInt("messageType"));
        assertEquals("push_register", json.getString("eventID"));
        assertEquals("com.example", json.getString("appPackage"));
        assertFalse(json.has("globalID"));

        // A task id set on the message shows up under taskID in the next toJson result.
        message.taskId = "t1";
        assertEquals("t1", new JSONObject(message.toJson()).getString("taskID"));
    }

    @Test
    public void dataMessagePrintsItsFields() {
        SptDataMessage message = new SptDataMessage();
        message.globalId = "g";
        message.content = "c";
        assertEquals(4103, message.getMessageType());
        // Unset fields print as null inside the quotes.
        assertEquals("SptDataMessage{mGlobalID='g', mContent='c', mDescription='null', mAppID='null'}", message.toString());
    }
}
