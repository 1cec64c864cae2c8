/*
 * Binds one Activity and its WebView to a CoreNative2JsCaller, so callers pass only the JS method
 * name, arguments and optional callback. Each call first checks whether the Activity is finishing
 * and returns without doing anything if it is. Otherwise it forwards to the matching
 * CoreNative2JsCaller method with the stored WebView.
 */
package com.hello.sandbox.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import functions.ResultCallback;

public class JsCaller implements JsCallerInterface {

    private final Activity act;
    private final WebView webView;
    /**
     * CoreNative2JsCaller declares no fields, so this instance carries no state between calls.
     */
    private final CoreNative2JsCaller jsCaller = new CoreNative2JsCaller();

    public JsCaller(@NonNull Activity act, @NonNull WebView webView) {
        this.act = act;
        this.webView = webView;
    }

    /**
     * 调用js方法，不关心执行结果
     */
    @Override
    public void callJs(String method) {
        if (isActInvalid()) return;
        jsCaller.callJs(webView, method);
    }

    public void callJsX(String method) {
        if (isActInvalid()) return;
        jsCaller.callJsX(webView, method);
    }

    /**
     * 调用js方法，关心执行结果
     */

    public void callJsWithCallbackX(String method, ResultCallback<String> callback) {
        // When the Activity is finishing, the call is dropped and the callback is never invoked,
        // so callers get no signal either way.
        if (isActInvalid()) return;
        jsCaller.callJsWithCallbackX(webView, method, callback);
    }

    /**
     * 使用可变参数，一起传递：调用js方法，不关心执行结果
     */
    @Override
    public void callJsWithParams(String method, String... args) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParams(webView, method, args);
    }

    /**
     * 使用可变参数，一起传递：调用js方法，不关心执行结果
     */
    public void callJsWithParamsX(String method, String... args) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParamsX(webView, method, args);
    }

    public void callJsFromUrl(String jsUrl) {
        if (isActInvalid()) return;
        jsCaller.callJsFromUrl(webView, jsUrl);
    }

    /**
     * 使用可变参数，一起传递：调用js方法，关心执行结果
     */
    public void callJsWithParamsAndCallbackX(String method, ResultCallback<String> callback,
                                             String... args) {
        if (isActInvalid()) return;
        jsCaller.callJsWithParamsAndCallbackX(webView, method, callback, args);
    }

    // activity是否销毁
    @Override
    public boolean isActInvalid(){
        // Becomes true once the Activity is finishing, and from then on every forwarding method in
        // this class skips its call.
        return act.isFinishing();
    }
}
