package c4;

/**
 * Marks the service that shows the floating window.
 */
public interface SdkCallback {
}
