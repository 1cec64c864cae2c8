/*
 * Sets up the process at launch. onCreate stores this instance in the static fields and reads the
 * device ids. It then initialises the tracker with the channel token, records the launch and
 * starts tracking activities. Last, it runs the start-up tasks and then the sandbox engine. The
 * static getters return null until onCreate has assigned app.
 */
package top.niunaijun.blackboxa.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import androidx.room.StartupActionRunnable;

import app.tracker.SessionState;
import app.tracker.TrackerConfig;

import com.bun.miitmdid.provider.huawei.HWProvider;
import com.hello.sandbox.Constant;
import com.hello.sandbox.TaskRunnable;

import com.hello.sandbox.ad.ADHelper;
import com.hello.sandbox.util.ChannelHelper;
import com.hello.sandbox.util.OaidHelper;
import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application. Its context is reached under several names: getContext(), get(), getApp(),
 * app, context, appContext and Companion.getContext() all give this instance.
 */
public class App extends Application {
    public static App app;
    public static Context context;
    public static Context appContext;
    public static final Companion Companion = new Companion();

    public String androidId;
    /**
     * CopyOnWriteArrayList lets finishAll iterate while lifecycle callbacks add or remove entries,
     * without a ConcurrentModificationException.
     */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK set-up below, so anything called later in onCreate that reaches
        // the app through these fields finds them set.
        app = this;
        context = this;
        appContext = this;
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OaidHelper.oaid = HWProvider.getOAID(this);
        // The analytics SDK, its events marked with the app's channel.
        SessionState.getInstance().token = ChannelHelper.getChannel();
        // Runs after the token assignment; moving it earlier would start the tracker before the
        // channel is set.
        MomoAutoTrackerAPI.init(this, new TrackerConfig(Constant.APP_ID));
        ADHelper.INSTANCE.recordAppLaunch();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Start-up init: crash reporting, push set-up and the push message handler; then the sandbox engine.
        new StartupActionRunnable(this, 8).run();
        // The sandbox engine starts last, after the start-up runnable has finished its synchronous
        // work.
        TaskRunnable.SANDBOX_CORE_INIT.run();
    }

    public static App getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Context get() {
        return app;
    }

    /**
     * Closes every open activity.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            // finish only requests closing; each activity leaves the list when its
            // onActivityDestroyed runs later.
            activity.finish();
        }
    }

    public static final class Companion {
        /**
         * Returns the same instance as the static getters, and null before onCreate.
         */
        public Context getContext() {
            return app;
        }
    }
}
