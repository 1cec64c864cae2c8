package com.hello.sandbox.profile.owner.utils

import android.os.Process

object Util {
    /**
     * The Android user this process runs as: 0 for the phone's owner, another id in a work profile.
     */
    fun currentUserId(): Int = Process.myUid() / 100000
}
