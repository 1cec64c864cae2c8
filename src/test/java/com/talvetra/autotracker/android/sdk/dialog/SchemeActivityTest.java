package com.talvetra.autotracker.android.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.tracker.ReportBridge;
import app.validation.MatDialogUtils;

import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import overlay.AppLifecycle;
import report.EventReporter;
import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {
    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        TestEnv.startSdk();
        app = RuntimeEnvironment.getApplication();
        server = TestEnv.server();
        // Granted by default; the last test revokes it to reach the permission prompt.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // Stops the shared EventReporter after each test, since confirming a link starts its
        // report task.
        EventReporter.getInstance().stop(false);
    }

    private SchemeActivity open(String link) {
        // Runs the activity with a VIEW intent for the link through create, start and resume.
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void continueConnectsTheReportSessionOfTheLatestLink() throws Exception {
        ActivityController<SchemeActivity> controller = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("mat://report.com?report_id=r0"))).setup();
        // A second link arrives while the first one's dialog shows.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mat://report.com?report_id=r1")));
        SchemeActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(message(dialog), message(dialog).startsWith("正在连接 App 可视化全埋点"));
        // The intent's data is null after handling, so the link is not left on the intent.
        assertEquals(null, activity.getIntent().getData());

        // Confirming must act on the latest link, r1, not r0 that opened the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings land in the MATSPUtil preferences: the report id, the scheme taken from the
        // link and an active status.
        SharedPreferences prefs = app.getSharedPreferences("MATSPUtil", 0);
        assertEquals("r1", prefs.getString("report_id", null));
        assertEquals("mat", prefs.getString("scheme", null));
        assertTrue(prefs.getBoolean("status", false));
        assertEquals(FloatMonkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppLifecycle.Holder.instance.callbacks.contains(MatDialogUtils.listener));
        assertNotNull(EventReporter.reportTask);
        // The first report request is polled for on the server and must carry r1.
        TestEnv.await(() -> !server.received("/mat/report").isEmpty());
        assertEquals("r1", new JSONObject(server.received("/mat/report").get(0).body).getString("report_id"));

        // The JavaScript bridge reports the same stored state, so a page sees r1 and an active
        // status.
        JSONObject state = new JSONObject(new ReportBridge(null).js_call_app_report_sdk());
        assertEquals("r1", state.getString("report_id"));
        assertTrue(state.getBoolean("status"));
    }

    @Test
    public void missingReportIdSaysSo() {
        open("mat://report.com?x=1");
        // Without report_id the dialog shows only the error text.
        assertEquals("report_id为空", message((AlertDialog) ShadowAlertDialog.getLatestDialog()));
    }

    @Test
    public void typeValidatesTheDevice() throws Exception {
        open("mat://report.com?report_id=r2&type=1");
        // type=1 sends a registration to /mat/validation/register carrying the report id and the
        // link's scheme.
        TestEnv.await(() -> !server.received("/mat/validation/register").isEmpty());
        JSONObject sent = new JSONObject(server.received("/mat/validation/register").get(0).body);
        assertEquals("r2", sent.getString("reportId"));
        assertEquals("mat", sent.getString("scheme"));
    }

    @Test
    public void withoutOverlayPermissionAsksForIt() {
        // Revoked so the activity asks for overlay permission, in an AndroidX dialog rather than
        // the platform one the other tests read.
        ShadowSettings.setCanDrawOverlays(false);
        open("mat://report.com?report_id=r3");
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming opens the system overlay-permission screen.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}
