package com.hello.sandbox.profile.owner.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import java.io.File

/**
 * Opens and installs the apps of the profile space.
 */
object AppUtil {
    /** Starts the launcher entry of the app whose APK is at sourceDir, showing it again if it was stopped or hidden. */
    fun launchApp(act: Activity, name: String, sourceDir: String) {
        val pm = act.packageManager
        val packageName = pm.getPackageArchiveInfo(sourceDir, 0)?.packageName
            ?: pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES).firstOrNull { it.sourceDir == sourceDir }?.packageName
            ?: return
        Util.hiddenApplication(act, packageName, false)
        val intent = pm.getLaunchIntentForPackage(packageName) ?: return
        act.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Hands the APK to the system installer through a package installer session; its status goes to ProfileOwnerEmptyActivity. */
    fun installApk(act: Activity, apk: File) {
        val installer = act.packageManager.packageInstaller
        val sessionId = installer.createSession(
            PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        )
        installer.openSession(sessionId).use { session ->
            apk.inputStream().use { input ->
                session.openWrite(apk.name, 0, apk.length()).use { out ->
                    input.copyTo(out)
                    session.fsync(out)
                }
            }
            // The installer fills in its status (PackageInstaller.EXTRA_STATUS), so the intent stays mutable.
            val status = PendingIntent.getActivity(
                act, sessionId,
                Intent(act, ProfileOwnerEmptyActivity::class.java).putExtra(ProfileOwnerEmptyActivity.KEY_APK, apk.path),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            session.commit(status.intentSender)
        }
    }
}
