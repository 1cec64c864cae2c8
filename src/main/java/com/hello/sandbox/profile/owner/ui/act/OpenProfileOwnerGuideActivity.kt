package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.Intent
import com.hello.sandbox.ui.base.BaseAct

/**
 * The guide that sets up the pro mode (a work profile).
 */
class OpenProfileOwnerGuideActivity : BaseAct() {
    companion object {
        fun start(context: Context, newTask: Boolean, showGuide: Boolean) {
            val intent = Intent(context, OpenProfileOwnerGuideActivity::class.java).putExtra("show_guide", showGuide)
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
