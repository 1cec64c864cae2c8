/*
 * Runs the app's start under Robolectric against the test backend, which setUp empties before each
 * test, and checks what that start sets going. TestEnv.startApp clears the SDK and its stores as a
 * new process would and then calls the application's onCreate, so several starts within one test
 * act as separate launches. agreeAndSetPassword walks through the first start as a user sees it:
 * agreeing on the splash screen, then entering a code twice on the password screen. The tests
 * cover the analytics SDK and its events, the activation and its retry, push registration and
 * notifications, the push log files, and the version on the me tab.
 */
package top.niunaijun.blackboxa.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cosmos.photon.push.PhotonPush;
import com.hello.miheapp.R;
import com.hello.sandbox.Constant;
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.setting.SettingNotificationActivity;
import com.hello.sandbox.ui.splash.SplashAct;
import com.hello.sandbox.user.UserManager;
import com.hello.sandbox.util.EncryptUtil;
import com.hello.sandbox.util.OaidHelper;
import com.hello.sandbox.util.SharedPrefUtils;
import com.mm.mmfile.FileUploader;
import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;
import com.talvetra.autotracker.android.sdk.dialog.SchemeActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import push.message.SptDataMessage;
import server.BackendServer;
import testing.TestEnv;
import top.niunaijun.blackboxa.app.push.PushMessage;
import widget.InputCodeView;

/**
 * What the app's start sets going: the analytics SDK, the activation, the device id and push, the
 * app's version.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Context context;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestEnv.backend();
    }

    private Intent launch() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The first start as the user goes through it: agrees, then sets the lock's password. */
    private void agreeAndSetPassword() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, launch()).setup().get();
        // clickText returns true only once the agree text is on screen, so idling until it
        // succeeds both waits for that text and taps it; the splash then finishes and starts the
        // password screen.
        TestEnv.idleUntil(() -> TestEnv.clickText(splash.getWindow().getDecorView(), "同意"));
        TestEnv.idleUntil(splash::isFinishing);
        Intent setPassword = shadowOf(splash).getNextStartedActivity();
        // The password screen is built from the intent the splash started, and its input widget is
        // looked up by id.
        InputCodeView input = Robolectric.buildActivity(SettingPasswordActivity.class, setPassword).setup().get()
                .findViewById(R.id.input_widget);
        // The same code is set twice, with the looper idled after each, so the screen handles one
        // entry before the next.
        input.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("1234");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartRunsTheAnalyticsSdkOnceAndItsEventsCarryTheChannel() throws Exception {
        App app = TestEnv.startApp();
        MomoAutoTrackerAPI sdk = MomoAutoTrackerAPI.getInstanceOrNull();
        // The SDK must hold this run's application, not one left from an earlier test; a
        // /mat/element request at the server shows it has started sending.
        assertSame(app, sdk.context);
        TestEnv.await(() -> !server.received("/mat/element").isEmpty());

        View close = Robolectric.buildActivity(com.hello.sandbox.ui.rating.HideRatingAct.class).setup().get()
                .findViewById(R.id.img_close);
        close.performClick();
        // Waiting for the SDK's executor to drain means the click batch has already reached the
        // server; its first event must be the click, tagged with the official app name.
        TestEnv.drainSdkExecutor();
        JSONObject click = server.batches.get(0).getJSONObject(0);
        assertEquals("CLICK", click.getString("event_type"));
        assertEquals("official", click.getString("app_name"));
        // Tracking through the helper must reuse the instance the start created rather than
        // initializing another SDK.
        SensorsAnalyticsSdkHelper.getInstance().trackMC("home_click");
        assertSame(sdk, MomoAutoTrackerAPI.getInstanceOrNull());

        ShadowSettings.setCanDrawOverlays(true);
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mat://report.com?report_id=r1"))).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The scheme screen must show a dialog whose message starts with "正在连接", must start no
        // other screen, and must stay open.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith("正在连接"));
        assertNull(shadowOf(scheme).getNextStartedActivity());
        assertFalse(scheme.isFinishing());
    }

    @Test
    public void agreeingSendsOneSignedActivationAndAFailedOneGoesOnALaterStart() throws Exception {
        TestEnv.startApp();
        // With the server failing, the one activation request gets an error, so the backend
        // records no accepted activation.
        server.failing = true;
        agreeAndSetPassword();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestEnv.await(() -> server.received("/api/activation").size() == 1);
        Thread.sleep(100);
        assertTrue(server.activations.isEmpty());

        // A later start sends the failed activation again and it is accepted; the sign must equal
        // SHA-256 over a fixed prefix, APP_SECRET, the sent event_time and the user id, recomputed
        // here from the sent fields.
        TestEnv.startApp();
        Robolectric.buildActivity(SplashAct.class, launch()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestEnv.await(() -> server.activations.size() == 1);
        JSONObject sent = server.activations.get(0);
        assertEquals(EncryptUtil.getSHA256("mihebox" + Constant.APP_SECRET + sent.getLong("event_time")
                + UserManager.getInstance().getUserId()), sent.getString("sign"));
        // The assertion message is the app_build value itself, so a mismatch shows what was sent.
        assertTrue(sent.getString("app_build"), sent.getString("app_build").startsWith("mihebox/1.0 Android/1 ("));

        // A third start must send no activation at all, because the second was accepted; the
        // received log starts empty because startApp empties the backend.
        TestEnv.startApp();
        Robolectric.buildActivity(SplashAct.class, launch()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        assertTrue("never again once taken", server.received("/api/activation").isEmpty());
    }

    @Test
    public void aPushedMessageNotifiesAndOpensTheLockWithIt() throws Exception {
        // A fixed ANDROID_ID is set before the start; the OAID computed during the start is then
        // expected to be 36 characters long.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        TestEnv.startApp();
        assertEquals(36, OaidHelper.oaid.length());
        // The last push registration recorded is parsed; it must carry the push_register event and
        // this app's package.
        JSONObject registration = new JSONObject(PhotonPush.registrations.get(PhotonPush.registrations.size() - 1));
        assertEquals("push_register", registration.getString("eventID"));
        assertEquals(context.getPackageName(), registration.getString("appPackage"));
        agreeAndSetPassword();

        SptDataMessage message = new SptDataMessage();
        message.description = "新活动";
        message.content = "https://example.com/event";
        // PhotonPush.deliver hands a data message to the app as a push would, and exactly one
        // notification must result.
        PhotonPush.deliver(message);
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The tap is simulated by taking the intent saved in the notification's pending intent and
        // building the splash screen from it; the splash must pass the message on to the lock
        // screen in the KEY_PUSH_MESSAGE extra.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        PushMessage opened = lock.getParcelableExtra(SplashAct.KEY_PUSH_MESSAGE);
        assertEquals("https://example.com/event", opened.getUrl());
        assertEquals("新活动", opened.getContent());

        SettingNotificationActivity setting = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        // Clicking the switch on the notification settings screen turns notifications off, so a
        // second delivery leaves the count at one.
        setting.findViewById(R.id.switch_notification).performClick();
        PhotonPush.deliver(message);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void pushLogLinesLandInTheDaysFileAndEarlierDaysAreUploaded() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        TestEnv.startApp();
        File dir = new File(context.getFilesDir(), "mmpush");
        // Push logs go to one file per day, named mmpush_ plus yyyyMMdd; the last line of today's
        // file must be the register entry: digits, the mmpush_sdk tag, then register followed by
        // JSON containing push_register.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        List<String> lines = Files.readAllLines(new File(dir, "mmpush_" + day + ".xlog").toPath());
        assertTrue(lines.toString(), lines.get(lines.size() - 1).matches("\\d+\\|mmpush_sdk\\|register \\{.*push_register.*"));

        // A file named for an earlier day is created by hand; fifteen minutes of time on the
        // upload thread's looper let its scheduled pass run, after which the file must be gone and
        // listed as uploaded.
        File earlier = new File(dir, "mmpush_20200101.xlog");
        assertTrue(earlier.createNewFile());
        shadowOf(FileUploader.Holder.INSTANCE.uploadThread.getLooper()).idleFor(Duration.ofMinutes(15));
        TestEnv.await(() -> !earlier.exists());
        assertTrue(PhotonPush.uploadedLogs.contains(earlier));
    }

    @Test
    public void theMeTabShowsTheVersionAndTheUpgradeCheckSendsIt() throws Exception {
        server.appConfig = new JSONObject();
        // The upgrade info names version code 1, the same code the app sends in its check, so no
        // upgrade button is expected at the end.
        server.upgradeInfo = new JSONObject().put("newVersion", "1.0").put("newVersionCode", 1);
        HomeAct home = Robolectric.buildActivity(HomeAct.class,
                new Intent(context, HomeAct.class).putExtra("open_me", true)).setup().get();
        TestEnv.idleUntil(() -> home.findViewById(R.id.tv_version) != null);
        assertEquals("版本 1.0", ((android.widget.TextView) home.findViewById(R.id.tv_version)).getText().toString());
        // The stored request time turns positive once the upgrade check has run; the first
        // /api/upgrade body must carry versionCode 1.
        TestEnv.idleUntil(() -> SharedPrefUtils.getLongData(context, BaseHomeFrag.KEY_UPGRADE_REQUEST_TIME) > 0);
        assertEquals(1, new JSONObject(server.received("/api/upgrade").get(0).body).getInt("versionCode"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TestEnv.clickText(home.getWindow().getDecorView(), "立即升级"));
    }
}
