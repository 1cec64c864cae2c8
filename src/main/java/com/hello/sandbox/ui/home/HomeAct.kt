package com.hello.sandbox.ui.home

import android.content.Context
import android.content.Intent
import com.hello.sandbox.ui.base.BaseAct
import top.niunaijun.blackboxa.app.push.PushMessage

/**
 * The home of the basic mode, host of its home fragment.
 */
class HomeAct : BaseAct() {
    companion object {
        /** Opens the home; a push message that opened the app is handed on in "push_handler.push_arg". */
        fun start(
            context: Context,
            newTask: Boolean,
            showGuide: Boolean,
            pushMessage: PushMessage? = null,
            fromLauncher: Boolean = false
        ) {
            val intent = Intent(context, HomeAct::class.java)
                .putExtra("show_guide", showGuide)
                .putExtra("from_launcher", fromLauncher)
            if (pushMessage != null) intent.putExtra("push_handler.push_arg", pushMessage)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
