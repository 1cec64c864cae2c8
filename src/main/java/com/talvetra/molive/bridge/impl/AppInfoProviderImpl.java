package com.talvetra.molive.bridge.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import bridge.AppInfoProvider;

import com.talvetra.autotracker.android.sdk.MomoAutoTrackerAPI;

/**
 * This app's facts for the analytics SDK, loaded by BridgeLoader.
 */
public final class AppInfoProviderImpl implements AppInfoProvider {
    private Context context() {
        return MomoAutoTrackerAPI.r().b_3;
    }

    private PackageInfo packageInfo() throws Exception {
        return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getIp() {
        return "";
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
            return "";
        }
    }

    @Override
    public String getAppBuildVersion() {
        try {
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
    public String getDeviceBranch() {
        return Build.BRAND;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getGuestId() {
        return "";
    }

    @Override
    public String getAbTestId() {
        return "";
    }
}
