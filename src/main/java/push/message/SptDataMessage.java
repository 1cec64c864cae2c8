/*
 * Holds a data push's global id, content, description and app id, reports the fixed type code
 * 4103, and gives a readable dump of its fields from toString.
 */
package push.message;

public final class SptDataMessage extends BaseMessage {
    public String globalId;
    public String content;
    public String description;
    public String appId;

    @Override
    public final String toString() {
        // Null fields print as the text null inside the quotes.
        StringBuilder sb = new StringBuilder("SptDataMessage{mGlobalID='");
        sb.append(globalId);
        sb.append('\'');
        sb.append(", mContent='");
        sb.append(content);
        sb.append('\'');
        sb.append(", mDescription='");
        sb.append(description);
        sb.append('\'');
        sb.append(", mAppID='");
        sb.append(appId);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final int getMessageType() {
        return 4103;
    }
}
