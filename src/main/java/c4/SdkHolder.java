package c4;

/**
 * Holds the running floating-window service.
 */
public final class SdkHolder {
    public SdkCallback service;

    public static final class Holder {
        public static final SdkHolder instance = new SdkHolder();
    }
}
