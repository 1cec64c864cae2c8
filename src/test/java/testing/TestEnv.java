package testing;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tracker.TrackerConfig;

import com.hello.sandbox.user.ActivationHelper;
import com.mm.mmfile.MMFile;
import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

import executor.ExecutorHolder;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import log.file.LogRegistry;

import mat.storage.MatDbManager;
import mat.storage.MatSpUtil;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import top.niunaijun.blackboxa.app.App;

/**
 * One backend stand-in for the whole run, the app pointed at it, and the SDK started afresh for
 * each test (its singletons would otherwise keep an earlier test's application).
 */
public final class TestEnv {
    private static BackendServer server;

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * The backend stand-in, emptied, with the app pointed at it.
     */
    public static BackendServer backend() throws Exception {
        BackendServer backend = server();
        backend.received.clear();
        backend.batches.clear();
        backend.activations.clear();
        backend.failing = false;
        backend.refusingBatches = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("server_url", backend.url()).putString("ping_host", "127.0.0.1").commit();
        return backend;
    }

    public static MomoAutoTrackerAPI startSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        newProcess();
        return MomoAutoTrackerAPI.init(app, new TrackerConfig("test"));
    }

    /** The backend emptied and what a new process starts without: the SDK, its stores, the bound log files. */
    private static void newProcess() throws Exception {
        backend();
        Field instance = MomoAutoTrackerAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        if (MatDbManager.instance != null) {
            drainSdkExecutor();
            // A new process holds no connection of the old one.
            MatDbManager.instance.database.close();
        }
        MatDbManager.instance = null;
        MatSpUtil.instance = null;
        LogRegistry.cache.clear();
        LogRegistry.configs.clear();
        MMFile.holders.clear();
        ActivationHelper.Companion.getInstance().logout();
    }

    /** Starts the app as a new process of it does: its application's onCreate. */
    public static App startApp() throws Exception {
        newProcess();
        App app = (App) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /**
     * Waits until the SDK's background thread has run everything queued so far.
     */
    public static void drainSdkExecutor() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        ExecutorHolder.getInstance();
        ExecutorHolder.executor.execute(latch::countDown);
        if (!latch.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("executor stuck");
        }
    }

    /**
     * Clicks the view that shows exactly this text (e.g. an ad's close control); false if none.
     */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it).
     */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
