package report;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import mat.storage.MatSpUtil;

/**
 * Holds the running visual-tracking report task.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static ReportTask reportTask;
    public ReportConfig config;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the running task; with clearStatus the saved session status turns false.
     */
    public void stop(boolean clearStatus) {
        if (reportTask != null) {
            reportTask.stop();
            reportTask = null;
        }
        if (clearStatus) {
            MatSpUtil.getInstance(MomoAutoTrackerAPI.getInstanceOrNull().context);
            MatSpUtil.editor.putBoolean("status", false);
            MatSpUtil.editor.commit();
        }
    }
}
