/*
 * Parses a config pull response, stores the parsed configs on the pull callback's manager and
 * hands them to the listener through that manager's handler. The response's data array is parsed
 * and written to the database when it yields at least one config. It is then assigned to the
 * manager's configs field before the post, so the listener receives the same list the manager
 * holds.
 */
package androidx.room;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import log.Logger;

import config.ConfigManager;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import mat.storage.MatDbManager;

/* Runs the action selected by kind with the pull callback, the response and the listener. */
public final class ConfigResponseRunnable implements Runnable {
    public final int kind;
    public final Object pullCallback;
    public final Object response;
    public final Object listener;

    public ConfigResponseRunnable(Object pullCallback, Object response, Object listener, int kind) {
        this.kind = kind;
        this.pullCallback = pullCallback;
        this.response = response;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only the default branch exists, so every kind value runs the config path below.
        switch (this.kind) {
            default:
                ConfigManager.PullCallback pullCallback = (ConfigManager.PullCallback) this.pullCallback;
                String response = (String) this.response;
                ConfigManager.ConfigListener listener = (ConfigManager.ConfigListener) this.listener;
                // A null pull callback throws here, outside the try, so the exception leaves run
                // instead of being logged.
                Objects.requireNonNull(pullCallback);
                try {
                    JSONArray dataArray = new JSONObject(response).optJSONArray("data");
                    // A response with no data array changes nothing and notifies no one.
                    if (dataArray != null) {
                        Logger.log("pullSDKConfig", dataArray.toString());
                        List<ConfigBean> configs = pullCallback.manager.parseConfigs(dataArray.toString());
                        // An empty list is still assigned and posted below; only the database
                        // write is skipped.
                        if (!configs.isEmpty()) {
                            try {
                                // A failed insert is logged and does not stop the in-memory update
                                // or the listener post.
                                MatDbManager.getInstance(pullCallback.manager.context).insertConfig(dataArray.toString());
                            } catch (Exception e) {
                                Logger.logError(e);
                            }
                        }
                        ConfigManager owner = pullCallback.manager;
                        owner.configs = configs;
                        // Posted as PairActionRunnable kind 3, so the listener runs on handler's thread and a
                        // null listener is skipped.
                        owner.handler.post(new PairActionRunnable(listener, configs, 3));
                    }
                    return;
                } catch (Exception e) {
                    Logger.logError(e);
                    return;
                }
        }
    }
}
