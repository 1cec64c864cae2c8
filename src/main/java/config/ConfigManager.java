package config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import mat.storage.MatDbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking configs the server sends: the newest list, kept in mat.db and handed to the
 * listener on the main thread.
 */
public final class ConfigManager {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<ConfigBean> configs = new ArrayList<>();

    public ConfigManager(Context context) {
        this.context = context;
    }

    public List<ConfigBean> parseConfigs(String json) {
        return MatDbManager.getInstance(context).parseConfigs(json);
    }

    public interface ConfigListener {
        void onConfigsLoaded(List<ConfigBean> configs);
    }

    /**
     * Receives the response of one config pull.
     */
    public static final class PullCallback {
        public final ConfigManager manager;

        public PullCallback(ConfigManager manager) {
            this.manager = manager;
        }
    }
}
