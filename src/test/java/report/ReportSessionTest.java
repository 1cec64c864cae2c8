/*
 * Drives a report session end to end under Robolectric. Setup starts the SDK afresh, opens the
 * scheme screen with a report intent carrying report_id r1, and confirms its dialog, so each test
 * begins with the session running. The views helper runs the main looper, then waits until the
 * backend has received a /mat/report body that names a given screen. It checks that report's id
 * and screen name and returns its views JSON for the tests to inspect. One test follows the
 * screens in front until a tap on the float window stops reporting; the other checks the web
 * screen's bridge object and its call into the page.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.tracker.ReportBridge;

import c4.OverlayHolder;

import com.hello.miheapp.R;
import com.hello.sandbox.Constant;
import com.hello.sandbox.ui.WebviewAct;
import com.hello.sandbox.ui.about.AboutAct;
import com.talvetra.autotracker.android.sdk.dialog.SchemeActivity;
import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWebView;

import server.BackendServer;
import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ReportSessionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void connect() throws Exception {
        TestEnv.startSdk();
        server = TestEnv.server();
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay permission is granted just before, so the scheme screen can go on to its dialog;
        // clicking the positive button and idling the looper lets the work it posts run before any
        // test starts.
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mat://report.com?report_id=r1"))).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only started activities are cleared, so each test's getNextStartedActivity sees just its
        // own starts, while the float window service started during setup stays queued for the
        // first test to read.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // Stops the reporter between tests, so work scheduled in one test does not post into the
        // next one's server log.
        EventReporter.getInstance().stop(false);
    }

    /**
     * The next report naming this screen, its views as sent.
     */
    private String views(Class<?> screen) throws Exception {
        String name = screen.getCanonicalName();
        // Three seconds of looper time let the reporter's delayed work run; the server is then
        // polled through TestEnv.await, up to 250 tries of 20 ms, because the request arrives
        // asynchronously.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestEnv.await(() -> server.received("/mat/report").stream().anyMatch(r -> r.body.contains(name)));
        // Only the first report naming this screen is taken, so an earlier screen's report cannot
        // be matched; page is a JSON string nested inside the report, which is why it is parsed a
        // second time below.
        JSONObject report = new JSONObject(server.received("/mat/report").stream().filter(r -> r.body.contains(name)).findFirst().get().body);
        assertEquals("r1", report.getString("report_id"));
        assertEquals(name, new JSONObject(report.getString("page")).getString("$screen_name"));
        return report.getString("views");
    }

    @Test
    public void reportsEachScreenInFrontUntilTheFloatWindowIsTapped() throws Exception {
        // The intent of the float window service started during setup is kept here, so the service
        // can be created after the screens have been checked.
        Intent floatWindow = shadowOf(app).getNextStartedService();
        AboutAct about = Robolectric.setupActivity(AboutAct.class);
        assertTrue(views(AboutAct.class).contains("\"id\":\"tv_privacy\""));
        about.findViewById(R.id.tv_privacy).performClick();
        // The privacy click started a WebviewAct; building it from that intent puts the web screen
        // in front, and its report must list a WebView path.
        Robolectric.buildActivity(WebviewAct.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(views(WebviewAct.class).contains("/WebView[0]"));

        Robolectric.buildService(FloatMonkService.class, floatWindow).create();
        // A down and an up at the same point make one tap on the float view; after it, the
        // reporter's task field must be null.
        OverlayHolder.floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        OverlayHolder.floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(EventReporter.reportTask);
        // The report count is taken now; six seconds of looper time plus a short real sleep give
        // any remaining task a chance to send, and the count must stay the same.
        int sent = server.received("/mat/report").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(300);
        assertEquals(sent, server.received("/mat/report").size());
    }

    @Test
    public void webScreenHoldsTheReportBridgeAndCallsThePageOnceLoaded() throws Exception {
        // The question URL constant is expected to resolve under the backend's /h5/ path, because
        // TestEnv points the app's server_url setting at the backend.
        WebviewAct.start(app, Constant.INSTANCE.getURL_APP_QUESTION(), "常见问题");
        WebviewAct web = Robolectric.buildActivity(WebviewAct.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertTrue(page.getLastLoadedUrl().startsWith(server.url() + "/h5/"));

        // Calls the method the page would reach through the interface registered as ReportBridge;
        // its JSON must carry the running session's id and a true status.
        JSONObject state = new JSONObject(((ReportBridge) page.getJavascriptInterface("ReportBridge")).js_call_app_report_sdk());
        assertEquals("r1", state.getString("report_id"));
        assertTrue(state.getBoolean("status"));
        // Robolectric's WebView loads no page, so onPageFinished is called by hand; the client
        // must then load a javascript: URL that calls the page's report function.
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:app_call_js_report_sdk()", page.getLastLoadedUrl());
    }
}
