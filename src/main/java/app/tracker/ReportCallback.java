/*
 * A listener for enabled-state changes and text messages.
 */
package app.tracker;

public interface ReportCallback {
    void onEnabledChanged(boolean enabled);
    void onMessage(String text);
}
