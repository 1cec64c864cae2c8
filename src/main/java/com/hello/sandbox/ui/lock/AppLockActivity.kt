/*
 * Shows a lock screen, either a calculator fragment or, on Xiaomi with the default icon group, a
 * four-digit code fragment, and checks what the user enters against the password stored in shared
 * preferences. On a match it goes on to the guide or home activity and finishes, or it first shows
 * a splash ad. Two events can arrive in either order: the password being accepted and the ad
 * finishing loading. Three flags, guarded by synchronized on the activity, decide which of them
 * triggers the next step. Some special codes start a password-clearing flow through
 * ClearAppPasswordViewModel or copy the guest user id.
 */
package com.hello.sandbox.ui.lock

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.bridge.ForwardingCallbackC
import app.token.LateInitDelegate
import app.tracker.ClickTracker

import bubble.BubbleManager
import bubble.BubblePopup

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.hello.miheapp.R
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ActivityObserver
import com.hello.sandbox.ad.AdSplashAct
import com.hello.sandbox.common.util.ClipboardUtil
import com.hello.sandbox.common.util.MetricsUtil
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity
import com.hello.sandbox.profile.owner.ui.act.SettingsClickDispatcher
import com.hello.sandbox.ui.home.HomeAct
import com.hello.sandbox.ui.home.MeLockObserver
import com.hello.sandbox.ui.setting.OneKeyGlobalFloatWindow
import com.hello.sandbox.user.UserManager
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.Log
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.util.WorkModeUtil

import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.app.push.PushMessage
import widget.InputCodeView

class AppLockActivity : AdSplashAct() {

    /**
     * Assigned in onCreate. The companion handlers reach it through the activity instance.
     */
    private var clearAppPasswordViewModel: ClearAppPasswordViewModel by LateInitDelegate()

    /**
     * Ends up as the AND of the intent extra, the channel check and the slot check. When it is
     * false, jumpHome skips the ad flow entirely.
     */
    private var showAD = false
    private var appPassWord: String? = null
    private var noNeedJumpHome = false

    private var adContainer: ViewGroup by LateInitDelegate()
    private var calcFragment: ViewGroup by LateInitDelegate()

    /**
     * adReady and adFailed are set by the ad callbacks, and passwordReady by jumpHome. All three
     * are read and written while holding the lock on this activity.
     */
    private var adReady = false
    private var adFailed = false
    private var passwordReady = false

    private var bubble: BubblePopup? = null

    /**
     * Makes the secret-tip check run only on the first window-focus change of this instance.
     */
    private var checkTip = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock)
        noNeedJumpHome = intent.getBooleanExtra(NO_NEED_JUMP_PARAM, false)
        // start() stores its showAd argument under this key, so true here means the ad should be
        // shown.
        showAD = intent.getBooleanExtra(NO_SHOW_AD, true)
        Log.d(
            "AdSplashHelper",
            "need show ad ${showAD} ,start load splash ad"
        )
        // Kotlin's infix and evaluates all three operands. For example, an extra of true, channel
        // true and slot false gives false, so no ad is loaded.
        showAD =
            showAD and ADHelper.enableAdForChannel() and ADHelper.adSlotEnable(
                "YOUR_SPLASH_AD_SLOT_ID",
                "ad_slot_tag_splash"
            )
        if (showAD) {
            // Loading starts before the layout is ready, so the ad can arrive while the user is
            // still typing.
            loadSplashAd()
        }
        appPassWord = SharedPrefUtils.getStringData(this, "setting_password")
        calcFragment = findViewById(R.id.calcFragment)
        adContainer = findViewById(R.id.fl_ad_container)
        val iconGroup =
            SharedPrefUtils.getStringDataWithDefaultValue(
                App.get(),
                "app_icon_key",
                "app_icon_default"
            )
        // Xiaomi with the group "app_icon_default" gets XiaoMiLockFrag. Every other combination
        // gets the calculator fragment.
        supportFragmentManager.beginTransaction().replace(
            R.id.calcFragment,
            if (ChannelHelper.isXiaomi() && "app_icon_default" == iconGroup) getXiaoMiFragment() else getCalcFragment()
        ).commit()

        // The factory calls the no-argument constructor reflectively, so ClearAppPasswordViewModel
        // needs one.
        clearAppPasswordViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return modelClass.newInstance() as T
            }
        }).get(ClearAppPasswordViewModel::class.java)
        clearAppPasswordViewModel.lockStateModel.observe(this, MeLockObserver(this, 1))
        clearAppPasswordViewModel.updateLockStateModel
            .observe(this, ActivityObserver(this, 1))
    }

    private fun getCalcFragment(): Fragment {
        return com.hello.sandbox.calc.frag.CalcFragment.newInstance().also {
            it.setCalcResultChangeListener(ForwardingCallbackC(this))
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (checkTip) {
            checkAndShowSecretTip()
            checkTip = false;
        }
    }

    private fun checkAndShowSecretTip() {
        // The tip shows while the stored count is below 2, and each showing adds one. Starting
        // from 0, it therefore appears on two launches.
        var count = SharedPrefUtils.getIntData(this, SHOW_SECRET_TIP_COUNT)
        if (count < 2) {
            val contentView = LayoutInflater.from(this).inflate(R.layout.calculator_tip, null)
            val mTvTitle = contentView.findViewById<TextView>(R.id.tv_title)
            mTvTitle.text = "为严格保护数据隐私，忘记密码无法找回"
            val builder = BubblePopup.Builder(this, contentView)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                MetricsUtil.dp(52f)
            )
            builder.layoutParams = layoutParams
            // Touches outside the bubble do not dismiss it. The close button and jumpHome do.
            builder.focusable = false
            builder.outsideTouchable = false
            bubble = BubblePopup(builder)
            ViewUtil.singleClickListener(
                contentView.findViewById<View>(R.id.img_close),
                SettingsClickDispatcher(this, 6)
            )
            BubbleManager.Holder.INSTANCE.show(bubble!!, false)

            count++
            SharedPrefUtils.saveData(this, SHOW_SECRET_TIP_COUNT, count)
        }
    }


    private fun jumpHome() {
        // In the ad flow, the ad container replaces the lock UI and any tip is closed. The
        // password is then marked accepted, and showSplashAD decides whether the ad is ready yet.
        if (showAD) {
            adContainer.visibility = View.VISIBLE
            calcFragment.visibility = View.GONE
            bubble?.popupWindow?.apply {
                if (isShowing) dismiss()
            }
            synchronized(this@AppLockActivity) {
                passwordReady = true
            }
            showSplashAD()
            return
        }
        onShowNextActivity()
    }

    /**
     * finish() runs even when noNeedJumpHome is set, which returns the user to whatever launched
     * this activity.
     */
    private fun onShowNextActivity() {
        if (!noNeedJumpHome) {
            if (!WorkModeUtil.isBaseMode(this) && WorkModeUtil.canOpenProMode()) {
                OpenProfileOwnerGuideActivity.start(this, false, false, true, getPushMessage())
            } else {
                HomeAct.start(this, false, false, getPushMessage(),false)
            }
            OneKeyGlobalFloatWindow.showAppFloat(this)
        }
        finish()
    }

    override fun onBackPressed() {
        // After the default handling, the user is sent to the launcher home screen instead of a
        // previous screen.
        super.onBackPressed()
        val home = Intent(Intent.ACTION_MAIN)

        home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    private fun getXiaoMiFragment(): Fragment {
        val fragment = XiaoMiLockFrag()
        fragment.listener = InputCodeView.TextChangeListener { passWord ->
            if (!TextUtils.isEmpty(passWord)) {
                // The isEmpty check also rejects null, so passWord is non-null from here on.
                if (isPasswordEqual(passWord!!)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val v = window.peekDecorView()
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                    jumpHome()
                } else if (passWord.length == 4) {
                    ToastUtil.message("密码错误，请重新输入")
                    fragment.clearInputTxt()
                    // The reset code also gets the error toast and cleared input first, then the
                    // status request.
                    if (RESET_PASSWORD_XIAO_MI == passWord) clearAppPasswordViewModel.getStatus()
                }
            }
        }
        return fragment;
    }


    private fun getPushMessage(): PushMessage? {
        return intent.getParcelableExtra("push_handler.push_arg")
    }

    /**
     * Stored passwords of any other length never match. A stored "123456" can never unlock, even
     * if typed exactly.
     */
    private fun isPasswordEqual(password: String): Boolean {
        return password.length == 4 && appPassWord == password
    }


    override fun onSplashLoadFail(error: CSJAdError?) {
        // The failure counts as ready but failed. If the password was already accepted, the
        // activity proceeds now. Otherwise showSplashAD, called later from jumpHome, sees adFailed
        // and proceeds.
        synchronized(this@AppLockActivity) {
            adReady = true;
            adFailed = true
            if (passwordReady) {
                onShowNextActivity()
            }
        }

    }

    override fun onSplashLoadSuccess(p0: CSJSplashAd?) {
        super.onSplashLoadSuccess(p0)
        // The ready flag is set under the lock, then the shared gate runs, in case the password
        // was already accepted.
        synchronized(this@AppLockActivity) {
            adReady = true
        }
        showSplashAD()
    }

    override fun showSplashAD() {
        synchronized(this@AppLockActivity) {
            // Whichever of the ad and the password arrives second passes this check. For example,
            // if the password comes first, nothing happens. The later load success then shows the
            // ad, or the later load failure moves straight on.
            if (adReady && passwordReady) {
                if (adFailed) onShowNextActivity() else super.showSplashAD()
            }
        }
    }

    override fun getSplashViewContainer(): ViewGroup {
        return adContainer
    }

    /**
     * Closing the ad is the last step before leaving the lock screen.
     */
    override fun onSplashAdClose() {
        onShowNextActivity()
    }

    companion object {
        const val NO_NEED_JUMP_PARAM = "tag_not_need_jump_to_home"
        const val NO_SHOW_AD = "tag_not_show_ad"

        const val SHOW_SECRET_TIP = "show_secret_tip"
        const val SHOW_SECRET_TIP_COUNT = "show_secret_tip_count"
        /**
         * Checked in handleCalcResult after the password. Since a password must be four
         * characters, these ten-digit codes never collide with it.
         */
        const val RESET_PASSWORD = "9999999999"
        const val RESET_PASSWORD_XIAO_MI = "9999"
        const val COPY_USERID = "8888888888"


        fun start(
            context: Context,
            noNeedJumpHome: Boolean,
            pushMessage: PushMessage? = null,
            showAd: Boolean = true
        ) {
            val intent = Intent(context, AppLockActivity::class.java)
            intent.putExtra(NO_NEED_JUMP_PARAM, noNeedJumpHome)
            intent.putExtra(NO_SHOW_AD, showAd)
            // The extra is added only when non-null. getPushMessage reads the same key and so
            // returns null otherwise.
            if (pushMessage != null) {
                intent.putExtra("push_handler.push_arg", pushMessage)
            }
            context.startActivity(intent)
        }

        // Entry points used by the listener and observer objects registered by the activity
        @JvmStatic
        fun handleCalcResult(lockAct: AppLockActivity, result: String) {
            // The password check comes first. A four-digit stored value equal to
            // RESET_PASSWORD_XIAO_MI would therefore unlock rather than reset.
            if (lockAct.isPasswordEqual(result)) {
                lockAct.jumpHome()
            } else if (RESET_PASSWORD == result) {
                lockAct.clearAppPasswordViewModel.getStatus()

            } else if (COPY_USERID == result) {
                // The copied text is prefixed with "userid:" followed by the guest id from
                // UserManager.
                ClipboardUtil.copy("userid:${UserManager.getInstance().guestId}")
                ToastUtil.message("userid复制成功，请联系客服：example_support")
            }
        }

        @JvmStatic
        fun onUpdateStatusRequested(activity: AppLockActivity, isOpen: Boolean) {
            // A false value leaves the lock state unchanged.
            if (isOpen) {
                activity.clearAppPasswordViewModel.updateStatus()
            }
        }

        @JvmStatic
        fun onPasswordCleared(activity: AppLockActivity, result: Boolean) {
            // A false result does nothing, and the user stays on the lock screen.
            if (result) {
                // Any failure while hiding the keyboard is swallowed, so the clearing below still
                // runs.
                try {
                    val imm =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val v = activity.window.peekDecorView()
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    }
                } catch (e: Throwable) {
                }
                // Only the preference key is removed. The appPassWord field keeps its old value
                // for the rest of this instance.
                SharedPrefUtils.clearKey(activity, "setting_password")
                activity.jumpHome()
                ToastUtil.message("密码清除成功")
            }
        }

        @JvmStatic
        fun onSecretTipCloseClicked(activity: AppLockActivity, view: View) {
            // The click is recorded before the bubble is dismissed. The dismiss happens only if
            // the popup is showing.
            ClickTracker.trackClick(view)
            activity.bubble?.popupWindow?.apply {
                if (isShowing) dismiss()
            }
        }
    }
}
