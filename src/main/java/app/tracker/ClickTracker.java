package app.tracker;

import android.view.View;

import bridge.EventBuilder;

/**
 * Reports a click on a view, under its activity, as a view event.
 */
public final class ClickTracker {
    public enum Action {
        CLICK
    }

    public static void trackClick(View view) {
        EventReporter.reportViewEvent(view, EventBuilder.getActivityName(view), EventBuilder.getElementPath(view), Action.CLICK);
    }
}
