package m3;

/** Stand-in for a renamed task-failure callback (as the device-id SDKs use). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
