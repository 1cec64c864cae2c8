// Stand-in for the sandbox engine (not served): the space's package manager, answering from the host's PackageManager.
package com.hello.sandbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hello.sandbox.core.env.BEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.io.FilesKt;

/**
 * The apps of the space are host apps recorded as added (per user id, in preferences); their
 * PackageInfo and icons are the host's. An app added from its APK file keeps that file as its
 * base.apk, and its PackageInfo, label, icon and version are read from it.
 */
public final class BPackageManager {
    BPackageManager() {
    }

    private static SharedPreferences prefs() {
        return SandBoxCore.getContext().getSharedPreferences("sandbox_space", Context.MODE_PRIVATE);
    }

    private static Set<String> added(int userId) {
        return new TreeSet<>(prefs().getStringSet("user_" + userId, new HashSet<>()));
    }

    private static void save(int userId, Set<String> packages) {
        prefs().edit().putStringSet("user_" + userId, packages).commit();
    }

    /** Adds the host app to the space; false when the host does not have it. */
    public synchronized boolean installPackageAsUser(String packageName, int userId) {
        if (getPackageInfo(packageName, 0, userId) == null) {
            return false;
        }
        Set<String> packages = added(userId);
        packages.add(packageName);
        save(userId, packages);
        BEnvironment.getAppDir(packageName);
        return true;
    }

    /** Adds the app of an APK file to the space; false when the file is no APK. */
    public synchronized boolean installPackageAsUser(File apk, int userId) {
        PackageInfo info = archiveInfo(apk, 0);
        if (info == null) {
            return false;
        }
        FilesKt.copyTo(apk, BEnvironment.getBaseApkDir(info.packageName), true, 8192);
        Set<String> packages = added(userId);
        packages.add(info.packageName);
        save(userId, packages);
        return true;
    }

    /** The APK file's PackageInfo, its label and icon read from the file; null when it is no APK. */
    private static PackageInfo archiveInfo(File apk, int flags) {
        PackageInfo info = apk.isFile() ? SandBoxCore.getPackageManager().getPackageArchiveInfo(apk.getPath(), flags) : null;
        if (info != null) {
            info.applicationInfo.sourceDir = apk.getPath();
            info.applicationInfo.publicSourceDir = apk.getPath();
        }
        return info;
    }

    /** Removes the app from the space, with its data and APK file. */
    public synchronized void uninstallPackageAsUser(String packageName, int userId) {
        Set<String> packages = added(userId);
        packages.remove(packageName);
        save(userId, packages);
        delete(BEnvironment.getAppDir(packageName));
    }

    /** Deletes the app's data in the space; an APK file it was added from stays. */
    public void clearPackage(String packageName, int userId) {
        File[] children = BEnvironment.getAppDir(packageName).listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.equals(BEnvironment.getBaseApkDir(packageName))) {
                    delete(child);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public boolean isInstalled(String packageName, int userId) {
        return added(userId).contains(packageName) && getPackageInfo(packageName, 0, userId) != null;
    }

    /** The space's apps that the host still has, by package name. */
    public List<PackageInfo> getInstalledPackages(int flags, int userId) {
        List<PackageInfo> infos = new ArrayList<>();
        for (String packageName : added(userId)) {
            PackageInfo info = getPackageInfo(packageName, flags, userId);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * The app's PackageInfo from the host, else from the APK file it was added to the space from;
     * null when neither has it.
     */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        if (packageName == null) {
            return null;
        }
        try {
            return SandBoxCore.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return added(userId).contains(packageName) ? archiveInfo(BEnvironment.getBaseApkDir(packageName), flags) : null;
        }
    }
}
