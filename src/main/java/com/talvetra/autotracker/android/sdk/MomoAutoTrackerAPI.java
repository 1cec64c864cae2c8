/*
 * instance is volatile and is set only inside the synchronized init, after registry and
 * configManager are filled, so readers see either null or a built object. A second init returns
 * the first instance and ignores its arguments.
 */
package com.talvetra.autotracker.android.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.tracker.HostnameCheckTask;
import app.tracker.NoOpConfigListener;
import app.tracker.TaskDispatcher;
import app.tracker.TaskQueueHolder;
import app.tracker.TrackerConfig;
import app.tracker.TrackerRegistry;

import bridge.BridgeLoader;
import bridge.ServerApi;

import config.ConfigManager;

import mat.storage.MatDbManager;

import overlay.AppLifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics SDK. init joins its parts: the application context, the config, the event store,
 * the app lifecycle, the task dispatcher thread and its first tasks. Before init, getInstance
 * answers a NotInitialized and getInstanceOrNull() null.
 */
public class MomoAutoTrackerAPI {
    /**
     * Shared placeholder, made when the class loads.
     */
    private static final MomoAutoTrackerAPI NOT_INITIALIZED = new NotInitialized();
    private static volatile MomoAutoTrackerAPI instance;

    /**
     * The application context.
     */
    public final Context context;
    public final TrackerConfig config;
    /**
     * Whether the SDK may make network requests.
     */
    public boolean networkRequestEnabled = true;
    public TrackerRegistry registry;
    public ConfigManager configManager;

    MomoAutoTrackerAPI(Context context, TrackerConfig config) {
        this.context = context;
        this.config = config;
    }

    public static MomoAutoTrackerAPI getInstance() {
        MomoAutoTrackerAPI api = instance;
        // instance is read once into a local so the null check and the return see the same value.
        return api == null ? NOT_INITIALIZED : api;
    }

    public static MomoAutoTrackerAPI getInstanceOrNull() {
        return instance;
    }

    public static synchronized MomoAutoTrackerAPI init(Context context, TrackerConfig config) {
        if (instance != null) {
            return instance;
        }
        // Keeps the application context of whatever Context is passed; the cast to Application
        // below throws if that context is not an Application.
        Context appContext = context.getApplicationContext();
        MomoAutoTrackerAPI api = new MomoAutoTrackerAPI(appContext, config);
        api.registry = TrackerRegistry.getInstance(appContext, api);
        api.configManager = new ConfigManager(appContext);
        MatDbManager.getInstance(appContext);
        ((Application) appContext).registerActivityLifecycleCallbacks(AppLifecycle.Holder.instance);
        // Published before the dispatcher thread starts, so getInstance returns the real object
        // from then on, on that thread too.
        instance = api;

        Thread dispatcher = new Thread(new TaskDispatcher(), "MATTaskDispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
        ServerApi serverApi = BridgeLoader.getBridge(ServerApi.class);
        // The config pull is sent only when a ServerApi bridge loads and has an element URL; a
        // null appKey is sent as an empty string.
        if (serverApi != null && !TextUtils.isEmpty(serverApi.getElementUrl())) {
            Map<String, String> params = new HashMap<>();
            params.put("appKey", config.appKey == null ? "" : config.appKey);
            serverApi.post(serverApi.getElementUrl(), params,
                    new ConfigManager.PullCallback(api.configManager, new NoOpConfigListener()));
        }
        if (serverApi != null && !TextUtils.isEmpty(serverApi.saveSchemaUrl())) {
            // Likewise, a HostnameCheckTask for the schema URL is queued only when that URL is
            // set.
            TaskQueueHolder.getInstance().primaryQueue.add(
                    new HostnameCheckTask(Uri.parse(serverApi.saveSchemaUrl()), serverApi.saveSchemaUrl()));
        }
        return api;
    }

    /**
     * Whether visual tracking may run.
     */
    public boolean isVisualTrackingEnabled() {
        return config.enabled;
    }
}
