package model

/**
 * One Google service package and whether it is in the space.
 */
data class GmsItem(val packageName: String, val installed: Boolean)
