package f3;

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

/**
 * Stand-in for the EasyWindow library (not served): a floating window under the renamed name the
 * code uses. The caller fills the root view b, adds it through the window manager c with the
 * params d and sets e; a() takes the window away.
 */
public class a_2<X extends a_2<?>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The context the window was made with. */
    public Context a;
    /** The window's root view. */
    public ViewGroup b;
    /** The window manager that shows the window. */
    public WindowManager c;
    /** The window's layout params (wrap content, no gravity, not focusable, an overlay window). */
    public WindowManager.LayoutParams d;
    /** Whether the window is added (showing). */
    public boolean e;
    /** Drags the window; may be null. */
    public g3.b f;
    /** Refreshes the window when the screen rotates; may be null. */
    public f3.b g;

    public a_2(Application application) {
        a = application;
        c = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        b = new Root(application);
        d = new WindowManager.LayoutParams();
        d.width = WindowManager.LayoutParams.WRAP_CONTENT;
        d.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.format = PixelFormat.TRANSLUCENT;
        d.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        d.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** Takes the window away and stops watching rotation. */
    public void a() {
        if (e) {
            try {
                c.removeViewImmediate(b);
            } catch (IllegalArgumentException ignored) {
                // not attached any more
            }
            e = false;
        }
        if (g != null) {
            a.getApplicationContext().unregisterComponentCallbacks(g);
            g.b = null;
        }
    }

    /** Runs r on the main thread, later. */
    public void b(Runnable r) {
        MAIN.post(r);
    }

    /** Applies d to the window later (see g()). */
    public void d() {
        b(this::g);
    }

    /** Clears flag in d, then applies d later. */
    public void f(int flag) {
        d.flags &= ~flag;
        d();
    }

    /** Applies d to the window now, when it is showing. */
    public void g() {
        if (!e) return;
        try {
            c.updateViewLayout(b, d);
        } catch (IllegalArgumentException ignored) {
            // not attached any more
        }
    }

    /** Implemented by one of the code's dispatcher classes; the code calls no member of it. */
    public interface a_3 {
    }

    /** The root view: passes touches to the draggable f, which takes the gesture once it moves. */
    private final class Root extends FrameLayout {
        Root(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return f != null && f.onTouch(this, event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (f == null) return super.onTouchEvent(event);
            f.onTouch(this, event);
            return true;
        }
    }
}
