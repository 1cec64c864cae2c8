package com.huawei.hms.support.api.opendevice;

/** Stand-in for the Huawei HMS ODID result (not served); it carries no id. */
public class OdidResult {
}
