/*
 * Inflates a floating layout and handles touch on it: moving the finger repositions its window
 * through the WindowManager, and a quick press and release stops EventReporter, stops
 * FloatMonkService and clears the AppLifecycle callback list. State recorded at ACTION_DOWN is
 * kept in fields and read by the later move and up events.
 */
package ui.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import overlay.AppLifecycle;

import com.hello.miheapp.R;
import com.talvetra.autotracker.android.sdk.floatwindow.service.FloatMonkService;

import report.EventReporter;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DraggableFloatView extends FrameLayout {
    public final WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    /**
     * Finger position within the view at ACTION_DOWN; subtracting it from raw screen coordinates
     * keeps the same point of the view under the finger while dragging.
     */
    public float touchStartX;
    public float touchStartY;
    public long pressTime;
    public boolean dragging;

    public DraggableFloatView(Context context) {
        super(context, null);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.mat_analytics_floatlayout, this);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawx = (int) event.getRawX();
        int rawy = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressTime = System.currentTimeMillis();
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The window moves once the finger travels more than 3 px on either axis.
                final float curX = event.getX();
                final float curY = event.getY();
                //更新浮动窗口位置参数
                if (Math.abs(this.touchStartX - curX) > 3
                        || Math.abs(this.touchStartY - curY) > 3) {
                    // E.g. raw x 400 with a touch start of 50 sets layoutParams.x to 350.
                    this.layoutParams.x = (int) (rawx - this.touchStartX);
                    this.layoutParams.y = (int) (rawy - this.touchStartY);
                    this.windowManager.updateViewLayout(this, this.layoutParams);
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release within 100 ms of the press sets dragging to true, and only that case
                // runs the actions below; longer presses, including drags, do nothing on release.
                if (System.currentTimeMillis() - this.pressTime > 100) {
                    this.dragging = false;
                } else {
                    this.dragging = true;
                }
                if (this.dragging) {
                    //非拖动事件==点击事件
                    EventReporter.getInstance().stop(true);
                    //停止服务
                    context.stopService(new Intent(context, FloatMonkService.class));

                    // The lifecycle's callback list is cleared only when it has entries, after
                    // reporting and the service have been stopped.
                    AppLifecycle lifecycle = ((AppLifecycle.Holder) null).instance;
                    CopyOnWriteArrayList list = lifecycle.callbacks;
                    if (list != null && !list.isEmpty()) {
                        list.clear();
                    }
                }
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * Must be called before the first move event, because ACTION_MOVE writes into layoutParams and
     * passes it to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
