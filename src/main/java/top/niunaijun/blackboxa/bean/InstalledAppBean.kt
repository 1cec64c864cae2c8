package top.niunaijun.blackboxa.bean

import android.graphics.drawable.Drawable

/**
 * One app of the phone in the search list. The icon is a cache filled when the row is first
 * shown; it is transient, so the saved list (Gson) holds only the plain fields.
 */
class InstalledAppBean(
    var packageName: String,
    var name: String,
    var sourceDir: String?,
    var firstLetter: String,
    var isSupport32Only: Boolean = false,
    var isSuggest: Boolean = false
) {
    @Transient
    var icon: Drawable? = null
}
