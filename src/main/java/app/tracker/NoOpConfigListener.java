package app.tracker;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import config.ConfigLoader;

import java.util.List;

public final class NoOpConfigListener implements ConfigLoader.ConfigListener {
    /**
     * Loaded configs are ignored. Use this where a listener is required.
     */
    @Override
    public void onConfigsLoaded(List<ConfigBean> configs) {

    }
}
