/*
 * Builds a push event and turns it into a JSON string; the event time defaults to the moment the
 * object is built.
 */
package push.message;

import android.text.TextUtils;

import org.json.JSONObject;

public final class PushEventMessage {
    public int messageType = 4096;
    public String appPackage = null;
    public String globalId = null;
    public String taskId = null;
    public String property = null;
    public String eventId = null;
    public long eventTime = System.currentTimeMillis();

    /**
     * Used for registration events: the event id is fixed to "push_register", and global id, task
     * id and property are left unset.
     */
    public PushEventMessage(String appPackage) {
        this.messageType = 4096;
        this.appPackage = appPackage;
        this.globalId = null;
        this.taskId = null;
        this.eventId = "push_register";
        this.property = null;
    }

    public PushEventMessage() {
    }

    /**
     * putOpt skips null values, so with the no-argument constructor eventID and appPackage are
     * left out until they are set. globalID, taskID and property appear only when neither null nor
     * empty. If a put fails, the string holds only the keys added before it.
     */
    public final String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("messageType", this.messageType);
            jsonObject.putOpt("eventID", this.eventId);
            jsonObject.putOpt("appPackage", this.appPackage);
            jsonObject.putOpt("eventTime", this.eventTime);
            if (!TextUtils.isEmpty(this.globalId)) {
                jsonObject.putOpt("globalID", this.globalId);
            }
            if (!TextUtils.isEmpty(this.taskId)) {
                jsonObject.putOpt("taskID", this.taskId);
            }
            if (!TextUtils.isEmpty(this.property)) {
                jsonObject.putOpt("property", this.property);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
