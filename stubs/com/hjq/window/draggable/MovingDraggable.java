/*
 * Moves the window with the finger. On a press, onTouch records the raw touch point and the
 * window's x / y. Once a move passes the touch slop, it sets the window's x / y to those start
 * values plus the finger's travel, reversed for right or bottom gravity and kept on screen when
 * allowMoveToScreenNotch is false. It then calls window.update().
 */
package com.hjq.window.draggable;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/** Stand-in for the EasyWindow library (not served): drags the window anywhere the finger goes. */
public class MovingDraggable extends BaseDraggable {
    private float downX, downY;
    private int startX, startY;
    private boolean moving;

    public MovingDraggable() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (window == null) return false;
        WindowManager.LayoutParams p = window.windowParams;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = p.x;
                startY = p.y;
                moving = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!moving && Math.abs(dx) < slop && Math.abs(dy) < slop) return false;
                moving = true;
                // x and y count from the side the gravity names, so a right / bottom window moves the other way.
                int gravity = Gravity.getAbsoluteGravity(p.gravity, view.getLayoutDirection());
                int x = startX + Math.round((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -dx : dx);
                int y = startY + Math.round((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy);
                if (!allowMoveToScreenNotch) {
                    DisplayMetrics m = view.getResources().getDisplayMetrics();
                    if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.CENTER_HORIZONTAL) {
                        x = Math.max(0, Math.min(x, m.widthPixels - view.getWidth()));
                    }
                    if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL) {
                        y = Math.max(0, Math.min(y, m.heightPixels - view.getHeight()));
                    }
                }
                p.x = x;
                p.y = y;
                window.update();
                return true;
            default:
                return moving;
        }
    }
}
