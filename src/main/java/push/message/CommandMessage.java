package push.message;

/**
 * Command result pushed to the app; its type code is always 4097.
 */
public final class CommandMessage extends BaseMessage {
    @Override
    public final int getMessageType() {
        return 4097;
    }
}
