// Stand-in for the MoMo "Rifle" crash-report SDK (not served): it only records what the app tells it; nothing is collected or uploaded.
package com.mm.rifle;

public final class Rifle {
    private static volatile String androidId;
    private static volatile boolean canReadMacAddress;

    private Rifle() {
    }

    public static void setAndroidId(String id) {
        androidId = id;
    }

    public static void setCanReadMacAddress(boolean canRead) {
        canReadMacAddress = canRead;
    }
}
