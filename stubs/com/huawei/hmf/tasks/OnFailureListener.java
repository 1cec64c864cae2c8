package com.huawei.hmf.tasks;

/** Stand-in for the Huawei task library's failure callback (not served), as the device-id SDKs use it. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
