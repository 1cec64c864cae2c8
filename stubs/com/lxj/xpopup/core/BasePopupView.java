package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the XPopup library (not served): a full-screen layer added over the activity's
 * content, holding a container with the subclass's layout (getImplLayoutId). Settings come from
 * popupInfo.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Settings read by show(). */
    public PopupInfo popupInfo = new PopupInfo();

    /** Holds the inflated layout. */
    final SizedFrame container;
    /** Where the container sits: centred unless a subclass says otherwise. */
    int containerGravity = Gravity.CENTER;
    private View contentView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        container = new SizedFrame(context);
        container.setClickable(true);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The layer takes every touch; one outside the container closes it when popupInfo.isDismissOnTouchOutside allows.
        setOnClickListener(v -> {
            if (showing && on(info().isDismissOnTouchOutside)) dismiss();
        });
        setFocusableInTouchMode(true);
    }

    /** The layout shown in the popup; 0 = none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once the layout is inflated, before the popup is first shown (again after a drop, see PopupInfo#isDestroyOnDismiss). */
    protected void onCreate() {
    }

    /** The inflated getImplLayoutId() layout, or null before the first show(). */
    protected View getContentView() {
        return contentView;
    }

    public boolean isShow() {
        return showing;
    }

    /** Adds the popup over the activity's content (on the main thread); nothing happens without a live activity. */
    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::show);
            return this;
        }
        Activity activity = activityOf(getContext());
        if (showing || activity == null || activity.isFinishing()) return this;
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                contentView = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                container.addView(contentView);
            }
            created = true;
            onCreate();
        }
        applyInfo();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (info().callback != null) info().callback.onShow(this);
        return this;
    }

    /** Removes the popup (on the main thread). */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::dismiss);
            return;
        }
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (on(info().isDestroyOnDismiss)) {
            container.removeAllViews();
            contentView = null;
            created = false;
        }
        if (info().callback != null) info().callback.onDismiss(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && on(info().isDismissOnBackPressed)) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void applyInfo() {
        PopupInfo info = info();
        setBackgroundColor(on(info.hasShadowBg) ? 0x80000000 : 0);
        container.maxWidth = info.maxWidth;
        container.maxHeight = info.maxHeight;
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.gravity = containerGravity;
        boolean centred = containerGravity == Gravity.CENTER;
        lp.width = centred ? (info.maxWidth > 0 ? info.maxWidth : LayoutParams.WRAP_CONTENT) : LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);
    }

    /** popupInfo, or the defaults when it is null. */
    private PopupInfo info() {
        return popupInfo != null ? popupInfo : new PopupInfo();
    }

    private static boolean on(Boolean flag) {
        return Boolean.TRUE.equals(flag);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout that never grows past maxWidth / maxHeight (when set). */
    static final class SizedFrame extends FrameLayout {
        int maxWidth, maxHeight;

        SizedFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(cap(widthSpec, maxWidth), cap(heightSpec, maxHeight));
        }

        private static int cap(int spec, int max) {
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
        }
    }
}
