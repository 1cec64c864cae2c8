/*
 * Exposes a JavaScript method that returns the stored report_id and status flag as a JSON string,
 * so a WebView page can read the report state. Missing keys default to an empty id and false.
 */
package app.tracker;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import java.lang.ref.WeakReference;

import mat.storage.MatSpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportBridge {
    public ReportBridge(View view) {
        if (view != null) {
            new WeakReference(view);
        }
    }

    @JavascriptInterface
    public String js_call_app_report_sdk() {
        try {
            JSONObject json = new JSONObject();
            // Each read goes through the static MatSpUtil.sharedPreferences, so getInstance is
            // called with the tracker's context before each read.
            MatSpUtil.getInstance(MomoAutoTrackerAPI.getInstanceOrNull().context);
            json.put("report_id", MatSpUtil.sharedPreferences.getString("report_id", ""));
            MatSpUtil.getInstance(MomoAutoTrackerAPI.getInstanceOrNull().context);
            json.put("status", MatSpUtil.sharedPreferences.getBoolean("status", false));
            return json.toString();
        } catch (JSONException unused) {
            return "";
        }
    }
}
