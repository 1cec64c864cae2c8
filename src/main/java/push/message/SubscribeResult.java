/*
 * Holds a subscription's id and content; toString prints both in quotes, and unset fields show as
 * null.
 */
package push.message;

public final class SubscribeResult {
    public String subscribeId;
    public String content;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SubscribeResult{mSubscribeId='");
        sb.append(subscribeId);
        sb.append('\'');
        sb.append(", mContent='");
        sb.append(content);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
