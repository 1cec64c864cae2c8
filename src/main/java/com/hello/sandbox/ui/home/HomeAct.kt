package com.hello.sandbox.ui.home

import androidx.activity.result.ActivityResultCallback
import com.hello.sandbox.profile.owner.ui.act.ClickDispatcher
import com.hello.sandbox.calc.frag.DialogPopupClickListener
import com.hello.sandbox.calc.frag.MultiTargetClickListener
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.base.BaseAct
import top.niunaijun.blackboxa.app.push.PushMessage
import top.niunaijun.blackboxa.databinding.ActivityHomeBinding

/**
 * The home of the basic mode: hosts its home fragment (HomeFrag) and the "Me" tab (MeFrag), with
 * a bottom bar to switch between them and to add an app.
 */
class HomeAct : BaseAct() {
    lateinit var binding: ActivityHomeBinding
    private lateinit var homeFrag: HomeFrag
    private lateinit var meFrag: MeFrag

    /** What runs once the overlay-permission settings screen is closed. */
    private var afterOverlaySettings: Runnable? = null

    @Suppress("UNCHECKED_CAST")
    private val overlaySettings =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ForwardingResultCallback(this, 0) as ActivityResultCallback<ActivityResult>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fm = supportFragmentManager
        if (savedInstanceState == null) {
            homeFrag = HomeFrag()
            meFrag = MeFrag()
            fm.beginTransaction()
                .add(binding.homeContainer.id, homeFrag, TAG_HOME)
                .add(binding.homeContainer.id, meFrag, TAG_ME)
                .hide(meFrag)
                .commitNow()
        } else {
            homeFrag = fm.findFragmentByTag(TAG_HOME) as HomeFrag
            meFrag = fm.findFragmentByTag(TAG_ME) as MeFrag
        }
        binding.tvTabHome.setOnClickListener(ClickDispatcher(this, 4))
        binding.tvTabMe.setOnClickListener(MultiTargetClickListener(this, 5))
        binding.tvAddApp.setOnClickListener(DialogPopupClickListener(this, 5))
        showTab(intent.getBooleanExtra(KEY_OPEN_ME, false))
        openPushMessage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showTab(intent.getBooleanExtra(KEY_OPEN_ME, false))
        openPushMessage(intent)
    }

    /** A push message that names a page opens it over the home. */
    private fun openPushMessage(intent: Intent) {
        val message: PushMessage = intent.getParcelableExtra(KEY_PUSH_MESSAGE) ?: return
        intent.removeExtra(KEY_PUSH_MESSAGE)
        if (!TextUtils.isEmpty(message.url)) {
            WebviewAct.start(this, message.url!!, message.title ?: "")
        }
    }

    private fun showTab(me: Boolean) {
        supportFragmentManager.beginTransaction()
            .show(if (me) meFrag else homeFrag)
            .hide(if (me) homeFrag else meFrag)
            .commitNow()
        binding.tvTabHome.setTextColor(if (me) Color.GRAY else Color.WHITE)
        binding.tvTabMe.setTextColor(if (me) Color.WHITE else Color.GRAY)
    }

    /** Opens the system's overlay-permission screen for this app; then runs after. */
    fun requestOverlayPermission(after: Runnable) {
        afterOverlaySettings = after
        overlaySettings.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        )
    }

    companion object {
        private const val TAG_HOME = "home"
        private const val TAG_ME = "me"
        private const val KEY_OPEN_ME = "open_me"
        private const val KEY_PUSH_MESSAGE = "push_handler.push_arg"

        /**
         * Opens the home: in a new task when newTask, on the "Me" tab when openMe, over the
         * activities above it when clearTop; a push message's page opens over it.
         */
        @JvmStatic
        fun start(context: Context, newTask: Boolean, openMe: Boolean, pushMessage: PushMessage?, clearTop: Boolean) {
            val intent = Intent(context, HomeAct::class.java).putExtra(KEY_OPEN_ME, openMe)
            if (pushMessage != null) {
                intent.putExtra(KEY_PUSH_MESSAGE, pushMessage)
            }
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (clearTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }

        /** The home tab. */
        @JvmStatic
        fun onHomeClick(act: HomeAct, view: View) {
            act.showTab(false)
        }

        /** The "Me" tab. */
        @JvmStatic
        fun onMeTabClick(act: HomeAct, view: View) {
            act.showTab(true)
        }

        /** The add button: back on the home tab, the search screen opens to add an app. */
        @JvmStatic
        fun onAddAppClick(act: HomeAct, view: View) {
            act.showTab(false)
            HomeFrag.openSearch(act.homeFrag)
        }

        /** The overlay-permission screen was closed (granted or not): what waited on it runs. */
        @JvmStatic
        fun onOverlaySettingsClosed(act: HomeAct, result: ActivityResult) {
            val after = act.afterOverlaySettings
            act.afterOverlaySettings = null
            after?.run()
        }
    }
}
