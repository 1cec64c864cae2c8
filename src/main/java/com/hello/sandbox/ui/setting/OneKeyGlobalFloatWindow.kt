/*
 * Shows a single app-wide floating window, built with EasyWindow, whose button starts a
 * profile-owner activity, finishes all app activities and removes the window. showAppFloat checks
 * the one-key-hide setting and the overlay permission, then showFloat builds the window only when
 * none is held: it inflates the content, settles gravity and size, pins the window to the top
 * right, makes it draggable and touchable, hooks orientation changes, wires the button and adds
 * the decor view to the WindowManager. The easyWindow field is the shared state; onCloseClick and
 * hideFloat cancel the window and clear the field so a later show can rebuild it.
 */
package com.hello.sandbox.ui.setting

import android.app.Activity
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.hello.miheapp.R
import com.hello.sandbox.profile.owner.WatchingAccessibilityService
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.util.LocalAppConfig
import com.hjq.window.EasyWindow
import com.hjq.window.ScreenOrientationMonitor
import com.hjq.window.UpdateRunnable
import com.hjq.window.ViewClickWrapper
import com.hjq.window.draggable.BaseDraggable
import com.hjq.window.draggable.MovingDraggable
import java.util.Objects
import top.niunaijun.blackboxa.app.App

object OneKeyGlobalFloatWindow {
    /**
     * Non-null once showFloat has built a window; showFloat does nothing until hideFloat or the
     * close button clears it.
     */
    private var easyWindow: EasyWindow<*>? = null

    private fun showFloat(activity: Activity) {
        if (easyWindow != null) {
            return
        }
        val floatCallback: BaseDraggable = MovingDraggable()
        floatCallback.allowMoveToScreenNotch = false
        // Built on the application rather than the activity, so the window is not tied to that
        // activity's lifetime.
        val easyWindow: EasyWindow<*> = EasyWindow<EasyWindow<EasyWindow<*>>>(activity.application)
        val view: View = LayoutInflater.from(activity.application)
                .inflate(R.layout.one_key_global_float_view, easyWindow.decorView, false)
        // Any earlier content is dropped so the decor view holds only the freshly inflated layout.
        if (easyWindow.decorView.childCount > 0) {
            easyWindow.decorView.removeAllViews()
        }
        easyWindow.decorView.addView(view)
        val contentLayoutParams = view.layoutParams
        if (contentLayoutParams is ViewGroup.MarginLayoutParams) {
            contentLayoutParams.topMargin = 0
            contentLayoutParams.bottomMargin = 0
            contentLayoutParams.leftMargin = 0
            contentLayoutParams.rightMargin = 0
        }
        val layoutParams = easyWindow.windowParams
        // Gravity is chosen in order: the window's own, then the content's layout gravity when set
        // (-1 means unset), then CENTER.
        if (layoutParams.gravity == Gravity.NO_GRAVITY) {
            if (contentLayoutParams is FrameLayout.LayoutParams) {
                val gravity =
                        contentLayoutParams.gravity
                if (gravity != -1) {
                    layoutParams.gravity = gravity
                }
            } else if (contentLayoutParams is LinearLayout.LayoutParams) {
                val gravity =
                        contentLayoutParams.gravity
                if (gravity != -1) {
                    layoutParams.gravity = gravity
                }
            }
            if (layoutParams.gravity == Gravity.NO_GRAVITY) {
                layoutParams.gravity = Gravity.CENTER
            }
        }
        // An explicit window size wins and is pushed to the content view. Only when both sides are
        // WRAP_CONTENT is the view's size copied back.
        if (contentLayoutParams != null) {
            if (layoutParams.width != WindowManager.LayoutParams.WRAP_CONTENT || layoutParams.height != WindowManager.LayoutParams.WRAP_CONTENT) {
                contentLayoutParams.width = layoutParams.width
                contentLayoutParams.height = layoutParams.height
            } else {
                layoutParams.width = contentLayoutParams.width
                layoutParams.height = contentLayoutParams.height
            }
        }
        // Gravity is then forced to top-right whatever was chosen above, and y becomes 200, a
        // pixel offset from the top edge under TOP gravity; each change is followed by postUpdate
        // so the new params are applied.
        easyWindow.postUpdate()
        easyWindow.windowParams.gravity = Gravity.TOP or Gravity.RIGHT
        easyWindow.postUpdate()
        easyWindow.post(UpdateRunnable(easyWindow, 12))
        easyWindow.windowParams.y = 200
        easyWindow.postUpdate()
        easyWindow.post(UpdateRunnable(easyWindow, 12))
        easyWindow.draggable = floatCallback
        // Clearing these flags lets the window take touches and keeps it inside the screen bounds.
        easyWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        easyWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (easyWindow.showing) {
            easyWindow.update()
            floatCallback.start(easyWindow)
        }
        val windowContext = easyWindow.context
        // The monitor is registered as component callbacks on the application context so
        // configuration changes reach this window.
        if (easyWindow.screenOrientationMonitor == null) {
            easyWindow.screenOrientationMonitor = ScreenOrientationMonitor(easyWindow.context.resources.configuration)
        }
        val watcher = easyWindow.screenOrientationMonitor
        Objects.requireNonNull(watcher)
        windowContext.applicationContext.registerComponentCallbacks(watcher)
        watcher.window = easyWindow
        val tv_one_key_close_app = easyWindow.decorView.findViewById<View>(R.id.tv_one_key_close_app)
        easyWindow.clearWindowFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        tv_one_key_close_app.isClickable = true
        // Close button: hides all apps and dismisses the window
        tv_one_key_close_app.setOnClickListener(ViewClickWrapper(easyWindow) { window, v -> onCloseClick(activity, window, v) })
        if (easyWindow.decorView.childCount == 0 || easyWindow.windowParams == null) {
            throw IllegalArgumentException("WindowParams and view cannot be empty")
        }
        if (easyWindow.showing) {
            easyWindow.update()
        } else {
            if (windowContext is Activity) {
                if (windowContext.isFinishing || windowContext.isDestroyed) {
                    // 如果继续执行会导致 WindowManager$BadTokenException 异常
                    OneKeyGlobalFloatWindow.easyWindow = easyWindow
                    return
                }
            }
            try {
                // A decor view that is still attached is removed first, because adding an already
                // attached view to WindowManager throws.
                if (easyWindow.decorView.parent != null) {
                    easyWindow.windowManager.removeViewImmediate(easyWindow.decorView)
                }
                easyWindow.windowManager
                        .addView(easyWindow.decorView, easyWindow.windowParams)
                easyWindow.showing = true
                val callback: BaseDraggable? =
                        easyWindow.draggable
                callback?.start(easyWindow)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
        OneKeyGlobalFloatWindow.easyWindow = easyWindow
    }
    private fun onCloseClick(activity: Activity, easyWindow: EasyWindow<*>, v: View?) {
        // runCatching wraps only the activity start and setSilence, so a failure there still lets
        // the activities finish and the window close.
        runCatching {
            Util.startActivity(
                activity,
                "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY",
                ProfileOwnerEmptyActivity::class.java
            ) { intent ->intent.putExtra("key_action_custom", 6) }
            WatchingAccessibilityService.setSilence(true)
        }
        App.app.finishAll()
        easyWindow.cancel()
        OneKeyGlobalFloatWindow.easyWindow = null
    }

    fun hideFloat() {
        // With no window held this only clears the field.
        if (easyWindow != null) {
            easyWindow!!.cancel()
        }
        easyWindow = null
    }

    fun showAppFloat(activity: Activity) {
        // Both checks return silently: the one-key-hide setting must be on and overlay permission
        // granted, since without it the window cannot be added.
        if (!LocalAppConfig.canOneKeyHideApp(activity)) {
            return
        }
        //判断有没有悬浮窗权限
        if (!Settings.canDrawOverlays(activity)) {
            return
        }
        showFloat(activity)
    }
}
