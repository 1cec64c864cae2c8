/*
 * A config listener whose onConfigsLoaded ignores the loaded list on every callback.
 */
package app.tracker;

import com.talvetra.autotracker.android.sdk.bean.ConfigBean;

import config.ConfigManager;

import java.util.List;

public final class NoOpConfigListener implements ConfigManager.ConfigListener {
    @Override
    public void onConfigsLoaded(List<ConfigBean> configs) {

    }
}
