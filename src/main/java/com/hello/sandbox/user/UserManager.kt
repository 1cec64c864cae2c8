package com.hello.sandbox.user

import android.content.Context
import top.niunaijun.blackboxa.app.App
import java.util.UUID

/**
 * The app's user: a guest id made once per install and kept in preferences "user". The guest is
 * the user; there is no sign-in.
 */
class UserManager private constructor() {
    val guestId: String
        get() {
            val prefs = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE)
            return prefs.getString(KEY_GUEST_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_GUEST_ID, it).apply() }
        }

    fun getUserId(): String = guestId

    companion object {
        private const val KEY_GUEST_ID = "guest_id"

        @get:JvmName("instanceValue")
        val instance: UserManager by lazy { UserManager() }

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
