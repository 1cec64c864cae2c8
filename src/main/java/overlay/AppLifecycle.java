package overlay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities and tells the callbacks when the app comes to the foreground (the
 * first one starts) and goes to the background (the last one stops).
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public final CopyOnWriteArrayList<LifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The activity last resumed: the page in front.
     */
    public WeakReference<Activity> resumed = new WeakReference<>(null);
    private int started;

    public interface LifecycleCallback {
        void onInit();

        void onForeground();

        void onBackground();
    }

    public static final class Holder {
        public static final AppLifecycle instance = new AppLifecycle();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (LifecycleCallback callback : callbacks) {
                callback.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (LifecycleCallback callback : callbacks) {
                callback.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
