/*
 * Common fields for push messages; each subclass reports its type code.
 */
package push.message;

public abstract class BaseMessage {
    public int messageType;
    public String appPackage;
    public String eventId = "";

    public abstract int getMessageType();
}
