package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.util.WorkModeUtil
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.app.push.PushMessage

/**
 * The way into the pro mode: with a work profile already there it opens the pro-mode home at once;
 * otherwise it explains the mode and asks the system to set the profile up.
 */
class OpenProfileOwnerGuideActivity : BaseAct() {
    @Suppress("UNCHECKED_CAST")
    private val provision = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultDispatcher(this, 0) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (WorkModeUtil.isWorkModeAdded(this)) {
            openProMode(this)
            finish()
            return
        }
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        layout.addView(TextView(this).apply { text = "万能模式支持运行所有应用，开启后应用在独立空间中运行" })
        layout.addView(TextView(this).apply {
            text = "开启万能模式"
            setPadding(0, 40, 0, 0)
            setOnClickListener { runGuideAction(this@OpenProfileOwnerGuideActivity) }
        })
        setContentView(layout)
    }

    companion object {
        /** fromLock: opened by the lock screen after unlock; a push message is handed on. */
        fun start(
            context: Context,
            newTask: Boolean,
            showGuide: Boolean,
            fromLock: Boolean = false,
            pushMessage: PushMessage? = null
        ) {
            val intent = Intent(context, OpenProfileOwnerGuideActivity::class.java).putExtra("show_guide", showGuide)
                .putExtra("from_lock", fromLock)
            if (pushMessage != null) intent.putExtra("push_handler.push_arg", pushMessage)
            if (newTask || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the guide from anywhere in the app. */
        fun showOwnerGuide() {
            start(App.getContext(), true, true)
        }

        @JvmStatic
        fun showGuide() {
            showOwnerGuide()
        }

        /** Asks the system to create the work profile managed by this app. */
        @JvmStatic
        fun runGuideAction(activity: OpenProfileOwnerGuideActivity) {
            val intent = Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE)
                .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME, activity.packageName)
            try {
                activity.provision.launch(intent)
            } catch (e: Exception) {
                ToastUtil.message("此手机不支持万能模式")
            }
        }

        /** The profile is set up: the pro-mode home opens. */
        @JvmStatic
        fun handleResult(activity: OpenProfileOwnerGuideActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                openProMode(activity)
                activity.finish()
            }
        }

        /** The lock's extras (from_lock, show_guide, its push message) go on to the home. */
        private fun openProMode(activity: Activity) {
            activity.startActivity(Intent(activity, ProfileMainActivity::class.java).putExtras(activity.intent))
        }
    }
}
