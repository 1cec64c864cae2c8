package androidx.room;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import log.Logger;

import config.ConfigManager;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import mat.storage.MatDbManager;

/* Runs the action selected by a with the objects held in b_3, c and d. */
public final class i_2 implements Runnable {
    public final int a;
    public final Object b_3;
    public final Object c;
    public final Object d;

    public i_2(Object first, Object second, Object third, int kind) {
        this.a = kind;
        this.b_3 = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            default:
                ConfigManager.PullCallback pullCallback = (ConfigManager.PullCallback) this.b_3;
                String response = (String) this.c;
                ConfigManager.ConfigListener listener = (ConfigManager.ConfigListener) this.d;
                Objects.requireNonNull(pullCallback);
                try {
                    JSONArray dataArray = new JSONObject(response).optJSONArray("data");
                    // A response without a "data" array updates nothing and never calls the
                    // listener.
                    if (dataArray != null) {
                        Logger.log("pullSDKConfig", dataArray.toString());
                        List<ConfigBean> configs = pullCallback.manager.parseConfigs(dataArray.toString());
                        // Only a non-empty list is persisted; an empty one still replaces configs
                        // and reaches the listener.
                        if (!configs.isEmpty()) {
                            ConfigManager configManager = pullCallback.manager;
                            String configJson = dataArray.toString();
                            Objects.requireNonNull(configManager);
                            try {
                                MatDbManager.getInstance(configManager.context).insertConfig(configJson);
                            } catch (Exception e) {
                                Logger.logError(e);
                            }
                        }
                        ConfigManager owner = pullCallback.manager;
                        owner.configs = configs;
                        // Posted as e_2 kind 3, so the listener runs on handler's thread and a
                        // null listener is skipped.
                        owner.handler.post(new e_2(listener, configs, 3));
                    }
                    return;
                } catch (Exception e) {
                    Logger.logError(e);
                    return;
                }
        }
    }
}
