package com.hello.sandbox.util;

/**
 * The device's advertising id (OAID), "" until a device-id SDK has given one.
 */
public final class OaidHelper {
    public static String oaid = "";
}
