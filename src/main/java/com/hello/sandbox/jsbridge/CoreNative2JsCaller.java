/*
 * Builds javascript: URLs that call a named page function with quoted string arguments, then runs
 * them in a WebView. The public instance methods turn a method name and optional arguments into
 * such a URL. They then either pass it to WebView.loadUrl, which returns no result, or, in the X
 * variants, to WebView.evaluateJavascript, which can hand the script's result string to a
 * ResultCallback. Both paths are wrapped in a Runnable given to Au.post instead of being run in
 * the calling method.
 */
package com.hello.sandbox.jsbridge;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.hello.sandbox.common.Au;

import functions.ResultCallback;

public class CoreNative2JsCaller {
    /**
     * Wraps each non-null argument in double quotes and ends it with a comma. Null arguments are
     * skipped rather than passed as null, so ("fn", "a", null, "b") yields javascript:fn("a","b"),
     * and no arguments yields javascript:fn().
     */
    public static String buildUrlStringWithParmas(String method, String... args) {
        StringBuilder paramBuilder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null) {
                paramBuilder.append("\"");
                paramBuilder.append(args[i]);
                paramBuilder.append("\"");
                paramBuilder.append(",");
            }
        }
        if (paramBuilder.length() > 0) {
            // 去掉最后一个逗号
            paramBuilder.deleteCharAt(paramBuilder.length() - 1);
        }
        return String.format("javascript:%s(%s)", method, paramBuilder.toString());
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
    public static void evaluateJavascript(WebView webView, String url,
                                                 final ResultCallback<String> callback) {
        // A null callback is allowed: the script still runs and its result string is dropped.
        webView.evaluateJavascript(url, s -> {
            if (callback != null) {
                callback.call(s);
            }
        });
    }

    /**
     * 调用js方法
     * */
    private void callJsMethodX(WebView webView, final String jsUrl, final ResultCallback<String>
            callback) {
        coreCallJsAfter19(webView, jsUrl, callback);
    }
    @SuppressLint("NewApi")
    private void coreCallJsAfter19(final WebView webView, final String jsUrl,
                                   final ResultCallback<String> callback) {
        // The WebView call happens inside the Runnable passed to Au.post, not directly in this
        // method.
        Au.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(webView, jsUrl, callback);
            }
        });
    }
    private void coreCallJsBefore18(final WebView webView, final String jsUrl) {
        Au.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(webView, jsUrl);
            }
        });
    }
    /**
     * 调用js方法，不关心执行结果
     * */
    public void callJs(WebView webView, String method) {
        String jsUrl = buildUrlStringWithParmas(method);
        callJsFromUrl(webView, jsUrl);
    }
    public void callJsX(WebView webView, String method) {
        String jsUrl = buildUrlStringWithParmas(method);
        callJsMethodX(webView, jsUrl, null);
    }

    /**
     * Goes through loadUrl, so no result from the script is ever reported back to the caller.
     */
    public void callJsFromUrl(WebView webView, String jsUrl) {
        coreCallJsBefore18(webView, jsUrl);
    }
    /**
     * 调用js方法，且关心执行结果
     * */
    public void callJsWithCallbackX(WebView webView, String method, ResultCallback<String> callback) {
        String jsUrl = buildUrlStringWithParmas(method);
        callJsMethodX(webView, jsUrl, callback);
    }

    /**
     *
     * 使用可变参数，一起传递：调用js方法，不关心执行结果
     * */
    public void callJsWithParams(WebView webView, String method, String... args) {
        String jsUrl = buildUrlStringWithParmas(method, args);
        callJsFromUrl(webView, jsUrl);
    }
    /**
     *
     * 使用可变参数，一起传递：调用js方法
     * */
    public void callJsWithParamsX(WebView webView, String method, String... args) {
        String jsUrl = buildUrlStringWithParmas(method, args);
        callJsMethodX(webView, jsUrl, null);
    }
    /**
     *
     * 使用可变参数，一起传递：调用js方法，且关心执行结果
     * */
    public void callJsWithParamsAndCallbackX(WebView webView, String method, ResultCallback<String> callback, String... args) {
        String jsUrl = buildUrlStringWithParmas(method, args);
        callJsMethodX(webView, jsUrl, callback);
    }
}
