package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu mobads SDK, which is not served: the settings are ignored. */
public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
