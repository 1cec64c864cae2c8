package data

import android.graphics.drawable.Drawable

/**
 * An installed app as a row of the app lists (the phone's apps to add, the space's apps, the
 * Xposed modules): its label, package, APK path, icon, and whether it is an Xposed module.
 */
class AppListItem(
    val name: String,
    val packageName: String,
    val sourceDir: String?,
    val icon: Drawable?,
    val isXpModule: Boolean
)
