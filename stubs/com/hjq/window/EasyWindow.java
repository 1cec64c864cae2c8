package com.hjq.window;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.window.draggable.BaseDraggable;

/**
 * Stand-in for the EasyWindow library (not served): a floating window. The caller fills the root
 * view decorView, adds it through windowManager with windowParams and sets showing; cancel()
 * takes the window away.
 */
public class EasyWindow<X extends EasyWindow<?>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The context the window was made with. */
    public Context context;
    /** The window's root view. */
    public ViewGroup decorView;
    /** The window manager that shows the window. */
    public WindowManager windowManager;
    /** The window's layout params (wrap content, no gravity, not focusable, an overlay window). */
    public WindowManager.LayoutParams windowParams;
    /** Whether the window is added (showing). */
    public boolean showing;
    /** Drags the window; may be null. */
    public BaseDraggable draggable;
    /** Refreshes the window when the screen rotates; may be null. */
    public ScreenOrientationMonitor screenOrientationMonitor;

    public EasyWindow(Application application) {
        context = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        decorView = new Root(application);
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Takes the window away and stops watching rotation. */
    public void cancel() {
        if (showing) {
            try {
                windowManager.removeViewImmediate(decorView);
            } catch (IllegalArgumentException ignored) {
                // not attached any more
            }
            showing = false;
        }
        if (screenOrientationMonitor != null) {
            context.getApplicationContext().unregisterComponentCallbacks(screenOrientationMonitor);
            screenOrientationMonitor.window = null;
        }
    }

    /** Runs r on the main thread, later. */
    public void post(Runnable r) {
        MAIN.post(r);
    }

    /** Applies windowParams to the window later (see update()). */
    public void postUpdate() {
        post(this::update);
    }

    /** Clears flag in windowParams, then applies them later. */
    public void clearWindowFlags(int flag) {
        windowParams.flags &= ~flag;
        postUpdate();
    }

    /** Applies windowParams to the window now, when it is showing. */
    public void update() {
        if (!showing) return;
        try {
            windowManager.updateViewLayout(decorView, windowParams);
        } catch (IllegalArgumentException ignored) {
            // not attached any more
        }
    }

    /** A listener of the window's life; one of the code's dispatcher classes implements it, and no member of it is called. */
    public interface OnWindowLifecycle {
    }

    /** The root view: passes touches to the draggable, which takes the gesture once it moves. */
    private final class Root extends FrameLayout {
        Root(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return draggable != null && draggable.onTouch(this, event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (draggable == null) return super.onTouchEvent(event);
            draggable.onTouch(this, event);
            return true;
        }
    }
}
