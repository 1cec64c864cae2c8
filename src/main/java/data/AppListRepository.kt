package data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.SandBoxCore

/**
 * Reads the app lists: the phone's own apps (to add to the space) and the space's apps, from the
 * sandbox engine. An Xposed module is an app whose manifest meta-data has "xposedmodule".
 */
object AppListRepository {
    private const val USER_ID = 0

    /** The package added to the space last: the space's lists reload when it changes. */
    @JvmField
    val spaceChanged = MutableLiveData<String>()

    /** The phone's user-installed apps but this one, by label. */
    fun phoneApps(context: Context, onlyXp: Boolean): List<AppListItem> {
        val pm = context.packageManager
        return pm.getInstalledPackages(PackageManager.GET_META_DATA)
            .filter { it.packageName != context.packageName }
            .filter { ((it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) == 0 }
            .map { toItem(pm, it) }
            .filter { !onlyXp || it.isXpModule }
            .sortedBy { it.name }
    }

    /** The apps of the space, by label. */
    fun spaceApps(context: Context, onlyXp: Boolean): List<AppListItem> {
        val pm = context.packageManager
        return SandBoxCore.getBPackageManager().getInstalledPackages(PackageManager.GET_META_DATA, USER_ID)
            .map { toItem(pm, it) }
            .filter { !onlyXp || it.isXpModule }
            .sortedBy { it.name }
    }

    /** Adds the phone's app to the space; false when the phone does not have it. */
    fun addToSpace(packageName: String): Boolean {
        val added = SandBoxCore.getBPackageManager().installPackageAsUser(packageName, USER_ID)
        if (added) {
            spaceChanged.postValue(packageName)
        }
        return added
    }

    private fun toItem(pm: PackageManager, info: PackageInfo): AppListItem {
        val app = info.applicationInfo
        return AppListItem(
            app?.loadLabel(pm)?.toString() ?: info.packageName,
            info.packageName,
            app?.sourceDir,
            app?.loadIcon(pm),
            app?.metaData?.containsKey("xposedmodule") == true
        )
    }
}
