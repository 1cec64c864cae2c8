package apps

import android.graphics.drawable.Drawable

/**
 * One cell of the home grid: an app of the space, or the trailing "添加应用" entry.
 */
class AppItem(
    val name: String,
    val icon: Drawable,
    val packageName: String,
    val sourceDir: String,
    val isModule: Boolean = false,
    val isAddItem: Boolean = false
) {
    var isPlaceholder = isAddItem
    var hideLabel = isAddItem
    var labelType = 2
}
