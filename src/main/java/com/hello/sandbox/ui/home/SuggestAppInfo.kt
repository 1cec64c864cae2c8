/*
 * One suggested app entry; Gson maps packageName to the JSON key "package", and drawableRes, being
 * transient, is skipped by Gson and Java serialization alike.
 */
package com.hello.sandbox.ui.home

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as SerializedKey

import java.io.Serializable

@Keep
class SuggestAppInfo(
    var order: Int,
    var icon: String,
    @field:SerializedKey("package")
    var packageName: String,
    var name: String,
    var corner: String,
    @Transient
    var drawableRes: Drawable?,
    var systemInstall: Boolean = false,
    var miheInstall:Boolean = false
) : Serializable
