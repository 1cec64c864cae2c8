package com.huawei.hmf.tasks;

/** Stand-in for the Huawei task library's success callback (not served), as the device-id SDKs use it. */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
