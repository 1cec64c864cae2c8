package com.bun.miitmdid.provider.huawei;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MSA device-id SDK's Huawei provider (not served): it receives the results of the
 * Huawei id services and keeps them; this build has no such service, so none arrives. The device's
 * OAID it gives is a stable id derived from the phone's ANDROID_ID.
 */
public class HWProvider {
    private Object aaid;
    private Object odid;
    private Exception error;

    /** This phone's OAID, the same on every call; "" when the phone has no ANDROID_ID. */
    public static String getOAID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? ""
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** An AAID result arrived. */
    public static void onAaidResult(HWProvider provider, com.huawei.hms.aaid.entity.AAIDResult result) {
        provider.aaid = result;
    }

    /** An ODID result arrived. */
    public static void onOdidResult(HWProvider provider, com.huawei.hms.support.api.opendevice.OdidResult result) {
        provider.odid = result;
    }

    /** The id request failed. */
    public static void onIdFailure(HWProvider provider, Exception e) {
        provider.error = e;
    }
}
