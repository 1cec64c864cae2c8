package report;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import bridge.BridgeLoader;
import bridge.ServerApi;

import log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The visual-tracking session of one report id: until stopped, it posts the session (report id,
 * scheme, app and the page it was opened from) to the ServerApi's save URL every interval.
 */
public final class ReportTask implements Runnable {
    private final Map<String, String> params = new HashMap<>();
    private final ReportConfig config;
    private HandlerThread thread;
    private Handler handler;

    public ReportTask(Activity activity, String resourcePackageName, String reportId, ReportConfig config, String scheme) {
        this.config = config;
        params.put("report_id", reportId);
        params.put("scheme", scheme);
        params.put("package_name", resourcePackageName);
        params.put("page", activity.getClass().getCanonicalName());
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("MATReportTask");
            thread.start();
            handler = new Handler(thread.getLooper());
            handler.post(this);
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacks(this);
            thread.quit();
            thread = null;
        }
    }

    @Override
    public void run() {
        try {
            ServerApi api = BridgeLoader.getBridge(ServerApi.class);
            if (api != null) {
                api.post(api.saveUrl(), params);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        synchronized (this) {
            if (thread != null) {
                handler.postDelayed(this, config.intervalMillis);
            }
        }
    }
}
