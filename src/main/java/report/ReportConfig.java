package report;

/**
 * Settings of the visual-tracking report task.
 */
public final class ReportConfig {
    /**
     * Pause between two reports of the connected session.
     */
    public long intervalMillis = 3000;
}
