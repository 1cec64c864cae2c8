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

/**
 * The apps of the space are host apps recorded as added (per user id, in preferences); their
 * PackageInfo and icons are the host's.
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

    /** Removes the app from the space, with its data. */
    public synchronized void uninstallPackageAsUser(String packageName, int userId) {
        Set<String> packages = added(userId);
        packages.remove(packageName);
        save(userId, packages);
        clearPackage(packageName, userId);
    }

    /** Deletes the app's data in the space (its directory is made again empty). */
    public void clearPackage(String packageName, int userId) {
        delete(BEnvironment.getAppDir(packageName));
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

    /** The app's PackageInfo from the host, or null when the host does not have it. userId is not used. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        if (packageName == null) {
            return null;
        }
        try {
            return SandBoxCore.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
