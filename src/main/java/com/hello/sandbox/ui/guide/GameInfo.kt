/*
 * Gson model of a package name, read from JSON key "package", plus a name.
 */
package com.hello.sandbox.ui.guide

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as SerializedKey

@Keep
class GameInfo(@field:SerializedKey(value = "package") val packageName: String, val name: String)
