package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu mobads SDK, which is not served: one loaded express (feed) ad. */
public interface ExpressResponse {
}
