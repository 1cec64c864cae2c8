package com.bun.miitmdid.provider.huawei;

/**
 * Stand-in for the MSA device-id SDK's Huawei provider (not served): it receives the results of the
 * Huawei id services and keeps them; this build has no such service, so no id ever arrives.
 */
public class HWProvider {
    private Object aaid;
    private Object odid;
    private Exception error;

    /** An AAID result arrived. */
    public static void b(HWProvider provider, com.huawei.hms.aaid.entity.AAIDResult result) {
        provider.aaid = result;
    }

    /** An ODID result arrived. */
    public static void c(HWProvider provider, com.huawei.hms.support.api.opendevice.OdidResult result) {
        provider.odid = result;
    }

    /** The id request failed. */
    public static void d(HWProvider provider, Exception e) {
        provider.error = e;
    }
}
