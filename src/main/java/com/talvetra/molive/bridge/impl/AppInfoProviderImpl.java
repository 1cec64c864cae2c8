/*
 * Answers each query straight from the platform or the app's singletons: version name and code
 * from this package's PackageInfo, OS release, brand and model from Build, user and guest ids from
 * UserManager, and the device id from App. Latitude, longitude and the A/B test id are always
 * empty strings.
 */
package com.talvetra.molive.bridge.impl;

import android.content.pm.PackageInfo;
import android.os.Build;

import bridge.AppInfoProvider;

import com.hello.sandbox.user.UserManager;
import com.hello.sandbox.util.DeviceHelper;

import top.niunaijun.blackboxa.app.App;

/**
 * This app's facts for the analytics SDK, loaded by BridgeLoader.
 */
public final class AppInfoProviderImpl implements AppInfoProvider {
    private PackageInfo packageInfo() throws Exception {
        // Looks the package up again on each version query; flags 0 fetch only the basic fields.
        return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
    }

    @Override
    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    @Override
    public String getIp() {
        return DeviceHelper.getIPAddress(true);
    }

    @Override
    public String getLat() {
        return "";
    }

    @Override
    public String getLng() {
        return "";
    }

    @Override
    public String getAppVersion() {
        try {
            return packageInfo().versionName;
        } catch (Exception e) {
            // A failed lookup gives an empty string, never null.
            return "";
        }
    }

    @Override
    public String getAppBuildVersion() {
        try {
            // String.valueOf turns the int version code, such as 42, into "42".
            return String.valueOf(packageInfo().versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceId() {
        return App.getApp().androidId;
    }

    @Override
    public String getGuestId() {
        return UserManager.getInstance().getGuestId();
    }

    @Override
    public String getAbTestId() {
        return "";
    }
}
