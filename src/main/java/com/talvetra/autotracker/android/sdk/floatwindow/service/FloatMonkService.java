/*
 * Service that shows a draggable floating view above other apps for as long as the service lives.
 * onCreate registers the service in SdkHolder, builds the window layout parameters, creates the
 * view and adds it through the window manager. All of these are kept in static fields of
 * OverlayHolder, where other code can reach them. onDestroy removes the view again if it was added
 * and is still attached. The service does not support binding.
 */
package com.talvetra.autotracker.android.sdk.floatwindow.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import c4.OverlayHolder;
import c4.SdkCallback;
import c4.SdkHolder;

import ui.floatwindow.DraggableFloatView;

public class FloatMonkService extends Service implements SdkCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkHolder.Holder.instance.service = this;
        OverlayHolder.layoutParams = new WindowManager.LayoutParams();
        if (OverlayHolder.windowManager == null) {
            OverlayHolder.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        // manager and windowManager end up as the same object; addView goes through manager, while
        // onDestroy removes the view through windowManager.
        OverlayHolder.manager = OverlayHolder.windowManager;
        OverlayHolder.floatView = new DraggableFloatView(this);
        // From Android O onward overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OverlayHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            OverlayHolder.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        OverlayHolder.layoutParams.format = PixelFormat.RGBA_8888;
        // The view takes no key focus, and touches outside its bounds pass through to the windows
        // below it.
        OverlayHolder.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        OverlayHolder.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        OverlayHolder.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Start/top gravity makes the x and y offsets in the params count from the top-left corner
        // of the screen.
        OverlayHolder.layoutParams.gravity = Gravity.START | Gravity.TOP;
        //加载浮动窗口布局
        OverlayHolder.floatView.setParams(OverlayHolder.layoutParams);
        OverlayHolder.manager.addView(OverlayHolder.floatView, OverlayHolder.layoutParams);
        OverlayHolder.added = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (OverlayHolder.floatView != null && OverlayHolder.windowManager != null) {
            // removeView throws for a view that is not attached, so both the added flag and the
            // current attach state are checked first.
            boolean attachedToWindow = OverlayHolder.floatView.isAttachedToWindow();
            if (OverlayHolder.added && attachedToWindow) {
                if (OverlayHolder.windowManager != null) {
                    OverlayHolder.windowManager.removeView(OverlayHolder.floatView);
                }
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
