/*
 * Checks how JsCaller turns a function name and arguments into a "javascript:" call and hands it
 * to a WebView. Calls are posted to the main looper, so each step idles that looper before reading
 * what the shadow WebView received. A callback call goes through evaluateJavascript, and once the
 * activity has finished, a call loads nothing new.
 */
package com.hello.sandbox.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JsCallerTest {
    @Test
    public void buildsTheCallAndRunsItOnTheWebView() {
        // With no arguments the name gets empty parentheses: "f" gives "javascript:f()".
        assertEquals("javascript:f()", CoreNative2JsCaller.buildUrlStringWithParmas("f"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebView webView = new WebView(activity);
        ShadowWebView shadow = shadowOf(webView);
        JsCaller caller = new JsCaller(activity, webView);

        // The null argument is left out and the others are quoted, so "a", null, "b" gives
        // f("a","b").
        caller.callJsWithParams("f", "a", null, "b");
        assertNull("runs on the main looper, not at once", shadow.getLastLoadedUrl());
        // Idling the main looper runs the call that callJsWithParams posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:f(\"a\",\"b\")", shadow.getLastLoadedUrl());

        List<String> results = new ArrayList<>();
        caller.callJsWithCallbackX("g", results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:g()", shadow.getLastEvaluatedJavascript());
        // Feeding a value into the captured callback shows that the caller passes the script's
        // result straight to the listener given to callJsWithCallbackX.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("42");
        assertEquals(List.of("42"), results);

        // After finish() the call to "h" is posted but never loaded: the last URL stays the
        // earlier f("a","b") call.
        activity.finish();
        caller.callJs("h");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:f(\"a\",\"b\")", shadow.getLastLoadedUrl());
    }
}
