package com.hello.sandbox.jsbridge;

/**
 * Calls into the JavaScript of a page.
 */
public interface JsCallerInterface {
    void callJs(String method);

    void callJsWithParams(String method, String... args);

    boolean isActInvalid();
}
