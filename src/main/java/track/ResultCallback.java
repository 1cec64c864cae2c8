package track;

/**
 * Result of an asynchronous ServerApi post: the response body, or the reason it failed.
 */
public interface ResultCallback {
    void onSuccess(String response);

    void onFail(String error);
}
