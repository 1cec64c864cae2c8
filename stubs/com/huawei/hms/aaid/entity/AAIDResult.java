package com.huawei.hms.aaid.entity;

/** Stand-in for the Huawei HMS AAID result (not served); it carries no id. */
public class AAIDResult {
}
