package q7;

/** Stand-in for a renamed task-success callback (as the device-id SDKs use). */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
