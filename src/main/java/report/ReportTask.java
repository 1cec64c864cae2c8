package report;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import bridge.BridgeLoader;
import bridge.ServerApi;

import com.talvetra.autotracker.android.sdk.util.AopUtil;
import com.talvetra.autotracker.android.sdk.visual.model.ViewNode;

import log.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.AppLifecycle;
import track.ResultCallback;
import track.ViewNodeUtil;

/**
 * The visual-tracking session of one report id: until stopped, it posts the session (report id,
 * scheme, resource package) to the ServerApi's save URL every interval, with the page in front
 * (its screen properties) and its views (element path, and id where it is named in the resource
 * package). It runs on the main thread, where the views are read.
 */
public final class ReportTask implements Runnable, ResultCallback {
    private final Map<String, String> params = new HashMap<>();
    private final String resourcePackageName;
    private final ReportConfig config;
    private Handler handler;

    public ReportTask(Activity activity, String resourcePackageName, String reportId, ReportConfig config, String scheme) {
        this.config = config;
        this.resourcePackageName = resourcePackageName;
        params.put("report_id", reportId);
        params.put("scheme", scheme);
        params.put("package_name", resourcePackageName);
    }

    public void start() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            handler.post(this);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    @Override
    public void run() {
        try {
            Map<String, String> report = new HashMap<>(params);
            Activity page = AppLifecycle.Holder.instance.resumed.get();
            if (page != null) {
                report.put("page", AopUtil.buildScreenProperties(page).toString());
                report.put("views", addViews(page.getWindow().getDecorView(), new JSONArray()).toString());
            }
            ServerApi api = BridgeLoader.getBridge(ServerApi.class);
            if (api != null) {
                api.post(api.saveUrl(), report, this);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        if (handler != null) {
            handler.postDelayed(this, config.intervalMillis);
        }
    }

    /**
     * Adds the view and those under it that belong to the page's activity.
     */
    private JSONArray addViews(View view, JSONArray views) throws JSONException {
        ViewNode node = ViewNodeUtil.getViewNode(view);
        if (node != null) {
            JSONObject item = new JSONObject().put("path", node.getPath());
            String id = AopUtil.getViewIdentifier(view);
            if (!TextUtils.isEmpty(id) && view.getResources().getIdentifier(id, "id", resourcePackageName) == view.getId()) {
                item.put("id", id);
            }
            views.put(item);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addViews(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onFail(String error) {
        Logger.warn("MATReportTask", error);
    }
}
