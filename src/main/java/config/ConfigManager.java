package config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import androidx.room.ConfigResponseRunnable;

import log.Logger;

import mat.storage.MatDbManager;

import track.ResultCallback;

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
     * Receives the response of one config pull: its configs are kept and handed to the listener.
     */
    public static final class PullCallback implements ResultCallback {
        public final ConfigManager manager;
        private final ConfigListener listener;

        public PullCallback(ConfigManager manager, ConfigListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String response) {
            new ConfigResponseRunnable(this, response, listener, 2).run();
        }

        @Override
        public void onFail(String error) {
            Logger.log("pullSDKConfig", error);
        }
    }
}
