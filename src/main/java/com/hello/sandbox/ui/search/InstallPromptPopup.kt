/*
 * Shows the confirmation popup before an app package is added, after first checking that the
 * package's ABI is supported and that storage has room. showConfirmPopup runs these checks in
 * order. An unsupported ABI leads either to a pro-mode guide with an optional notification or to
 * an incompatibility popup, and low space leads to a no-space popup; each of these ends the call
 * without the install popup. Otherwise it wraps the caller's confirm and cancel with analytics
 * events and shows HandleAppPopup. The @JvmStatic functions at the end expose the popups' button
 * actions as plain static methods.
 */
package com.hello.sandbox.ui.search

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.guide.SwitchModeGuideHelper
import com.hello.sandbox.ui.guide.SwitchProModeGuidePopup
import com.hello.sandbox.util.DeviceHelper
import com.hello.sandbox.util.GuideFirstShowUtil
import com.hello.sandbox.util.QQJumpHelper
import com.hello.sandbox.util.SplashHelper
import com.hello.sandbox.util.WorkModeUtil
import com.hello.sandbox.utils.AbiUtils
import com.hello.sandbox.view.BasePopup
import com.hello.sandbox.view.HandleAppPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.util.XPopupUtils
import java.io.File
import org.json.JSONObject
import top.niunaijun.blackboxa.app.push.PushInitializer

object InstallPromptPopup {

    /**
     * arch is the architecture label shown in the description; cancel opens the QQ group and
     * confirm runs nothing.
     */
    private fun showInCompatbilityPop(activity: Activity,appName:String?,arch:String?){
        val title = activity.getString(R.string.install_incompatibility_prompt_title)
        val description = activity.getString(R.string.install_incompatibility_prompt_description,appName,arch)
        val cancel = Runnable { QQJumpHelper.jumpQQGroup(activity) }
        val confirm = Runnable { }
        val confirmTxt = activity.getString(R.string.incompatibility_confirm)
        val cancelTxt =  activity.getString(R.string.incompatibility_cancel)
        val pop = BasePopup(activity,title, description, cancel, confirm,confirmTxt,cancelTxt)
        val popupInfo = PopupInfo()
        popupInfo.hasShadowBg = false
        // The popup spans the screen width less 40dp. Touches outside and back presses are
        // ignored, so only its buttons close it, and it is destroyed on dismiss.
        popupInfo.maxWidth = XPopupUtils.getScreenWidth(activity) - XPopupUtils.dp2px(activity,40F)
        popupInfo.isDestroyOnDismiss = true
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false
        pop.popupInfo  = popupInfo
        pop.show()
    }

    /**
     * Both buttons run nothing, so the popup only informs the user.
     */
    private fun showNoSpacePop(activity: Activity,appName: String?){
        val title = activity.getString(R.string.DISK_FULL_TITLE)
        val description = activity.getString(R.string.DISK_FULL_DESCRIPTION,appName)
        val cancel = Runnable { }
        val confirm = Runnable { }
        val confirmTxt = activity.getString(R.string.popup_confirm)
        val cancelTxt =  activity.getString(R.string.popup_cancel)
        val pop = BasePopup(activity,title, description, cancel, confirm,confirmTxt,cancelTxt)
        val popupInfo = PopupInfo()
        popupInfo.hasShadowBg = false
        popupInfo.maxWidth = XPopupUtils.getScreenWidth(activity) - XPopupUtils.dp2px(activity,40F)
        popupInfo.isDestroyOnDismiss = true
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false
        pop.popupInfo  = popupInfo
        pop.show()
    }

    /**
     * requireCheck false skips the ABI check but not the space check. desc, confirmIntro and
     * cancelIntro fall back to string resources built from name when null. extra is passed to
     * HandleAppPopup unchanged, and from and modeType only feed analytics.
     */
    fun showConfirmPopup(
        act: Activity,
        file: File,
        name: String,
        icon: Drawable,
        confirm: Runnable,
        cancel: Runnable,
        from: String,
        requireCheck: Boolean,
        extra: Runnable? = null,
        desc: String? = null,
        cancelIntro: String? = null,
        confirmIntro: String? = null,
        modeType: String = "basic_mode"
    ) {
        if (requireCheck && !AbiUtils.isSupport(file)) {
            // The label is computed before the branch, but only the incompatibility popup uses it.
            val arch = if (AbiUtils.isSupport32Only(file)) "32位" else "64位"
            // Only a 32-bit-only package on a device where pro mode can be opened gets the switch
            // guide. Any other unsupported package, including one labelled 64-bit, gets the
            // incompatibility popup.
            if (AbiUtils.isSupport32Only(file) && WorkModeUtil.canOpenProMode()) {
                SwitchModeGuideHelper.showSwitchProModeGuidePopup(
                    act,
                    SwitchProModeGuidePopup.SHOW_TYPE_4,
                    openProMode = Runnable { OpenProfileOwnerGuideActivity.start(act, true, true) }
                )
                // The help notification is prepared only when this call returns true.
                if (GuideFirstShowUtil.notifyMessageAddArm32App(act)) {
                    // The intent opens WebviewAct on the help question URL with a fixed title and
                    // marks it as not started from the profile-owner flow.
                    val intent = Intent(act, WebviewAct::class.java).apply {
                        putExtra("url", Constant.URL_APP_QUESTION + "&questionId=6")
                        putExtra("title", "常见问题")
                        putExtra("start_from_profile_owner", false)
                        act.packageManager.setComponentEnabledSetting(
                            component!!,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                    // A request code taken from the low 32 bits of the current time keeps this
                    // PendingIntent distinct from earlier ones. FLAG_IMMUTABLE is set because
                    // recent Android versions require a mutability flag.
                    val pendingIntent = PendingIntent.getActivity(
                        act, System.currentTimeMillis().toInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    // Without push initialization the notification manager is never touched and
                    // nothing is posted. The notification cancels itself when tapped.
                    if (PushInitializer.initialized) {
                        val mBuilder: NotificationCompat.Builder =
                            NotificationCompat.Builder(
                                act,
                                "mi_he_app_channel_id"
                            )
                                .setContentTitle("32位软件安装失败？")
                                .setContentText("快来看看怎么解决这个问题>>")
                                .setSmallIcon(SplashHelper.getAppIcon())
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                        val notification: Notification = mBuilder.build()
                        // Notifying with the fixed id 1 replaces any earlier notification posted
                        // under that id.
                        PushInitializer.notificationManager.notify(1, notification)
                    }
                }
            } else {
                showInCompatbilityPop(act, name, arch)
            }
            // Both ABI branches end here, so neither the space check nor the install popup runs.
            return
        }

        //安装包大小加50M不小于可用空间时，提示用户空间不足
        val availableSize = DeviceHelper.getDataDirectorySize()
        // A size of zero or less skips the check. For example, with 104857600 bytes free, the
        // prompt shows once the file reaches 52428800 bytes.
        if (availableSize > 0 && (file.length() + 50 * 1024 * 1024 >=
                    availableSize)
        ) {
            showNoSpacePop(act, name)
            return
        }

        // The caller's action runs before the event is tracked, so if it throws, no confirm event
        // is recorded.
        val finalConfirm = Runnable {
            confirm.run()
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "add_app_popup_confirm", JSONObject()
                    .put(
                        "add_app_from",
                        from
                    )
                    .put("add_app_mc_name", name)
                    .put("mode_type", modeType)
            )
        }
        // The cancel event carries only the source, unlike the confirm event.
        val finalCancel = Runnable {
            cancel.run()
            SensorsAnalyticsSdkHelper.getInstance().trackMC(
                "add_app_popup_cancel", JSONObject()
                    .put("add_app_from", from)
            )
        }

        val pop: BasePopupView = HandleAppPopup(
            act,
            name,
            icon,
            finalConfirm,
            finalCancel,
            desc.let { it ?: act.getString(R.string.install_description,name) },
            confirmIntro.let { it ?: act.getString(R.string.install_confirm) },
            cancelIntro.let { it ?: act.getString(R.string.install_concel) },
            extra
        )
        val popupInfo = PopupInfo()
        popupInfo.hasShadowBg = false
        popupInfo.maxWidth =
            XPopupUtils.getScreenWidth(act) - XPopupUtils.dp2px(act, 40F)
        popupInfo.isDestroyOnDismiss = true
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.isDismissOnBackPressed = false

        pop.popupInfo = popupInfo
        pop.show()

        // The view event is sent right after show, so it counts popups shown, not popups answered.
        SensorsAnalyticsSdkHelper.getInstance().trackMV(
            "add_app_popup",
            JSONObject()
                .put("add_app_from", from)
                .put("mode_type", modeType)
        )
    }

    // Bodies of this object's lambdas, for the Java dispatchers (ad/StartupTaskRunnable,
    // ui/home/HomeAndPromptRunnable, ui/home/StaticTaskRunnable, androidx/room TargetActionRunnable,
    // SearchActionRunnable and TextCallbackRunnable).

    /** The no-space popup's cancel: nothing to do. */
    @JvmStatic
    fun onNoSpaceCancel() {
    }

    /** The no-space popup's confirm: nothing to do. */
    @JvmStatic
    fun onNoSpaceConfirm() {
    }

    /** The incompatibility popup's confirm: nothing to do. */
    @JvmStatic
    fun onIncompatibilityConfirm() {
    }

    /** The pro-mode action of the 32-bit guide: opens the pro-mode guide. */
    @JvmStatic
    fun openProModeGuide(activity: Activity) {
        // Uses the same flags as the pro-mode action of the 32-bit guide in showConfirmPopup.
        OpenProfileOwnerGuideActivity.start(activity, true, true)
    }

    /** The incompatibility popup's cancel: opens the QQ group. */
    @JvmStatic
    fun openQQGroup(activity: Activity) {
        QQJumpHelper.jumpQQGroup(activity)
    }

    /** The install popup's cancel: runs the caller's cancel, then tracks it with its source. */
    @JvmStatic
    fun onInstallCancel(cancel: Runnable, from: String) {
        cancel.run()
        SensorsAnalyticsSdkHelper.getInstance().trackMC(
            "add_app_popup_cancel", JSONObject()
                .put("add_app_from", from)
        )
    }
}
