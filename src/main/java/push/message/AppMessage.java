package push.message;

/**
 * Notification message shown by the app; its type code is always 4098.
 */
public final class AppMessage extends BaseMessage {
    @Override
    public final int getMessageType() {
        return 4098;
    }
}
