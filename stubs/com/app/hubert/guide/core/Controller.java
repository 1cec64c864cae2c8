package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.List;

import com.app.hubert.guide.listener.OnGuideChangedListener;

/**
 * Stand-in for the NewbieGuide library (not served): shows a guide's pages one after another as a
 * dimmed layer over the activity's content, with the highlighted areas left clear.
 */
public class Controller {
    private final Activity activity;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private int index = -1;
    private View current;
    private boolean showing;

    public Controller(Activity activity, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.activity = activity;
        this.pages = pages;
        this.listener = listener;
    }

    /** Shows the first page. */
    public void show() {
        if (showing || pages.isEmpty()) return;
        showing = true;
        if (listener != null) listener.onShowed(this);
        showPage(0);
    }

    /** Takes the guide away, whatever page is up. */
    public void remove() {
        if (!showing) return;
        showing = false;
        detach();
        if (listener != null) listener.onRemoved(this);
    }

    private void next() {
        if (!showing) return;
        if (index + 1 < pages.size()) {
            detach();
            showPage(index + 1);
        } else {
            remove();
        }
    }

    private void detach() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    private void showPage(int i) {
        index = i;
        GuidePage page = pages.get(i);
        PageView view = new PageView(activity, page);
        if (page.layoutResId != 0) {
            View layout = LayoutInflater.from(activity).inflate(page.layoutResId, view, false);
            view.addView(layout);
            if (page.clickToDismissIds != null) {
                for (int id : page.clickToDismissIds) {
                    View button = layout.findViewById(id);
                    if (button != null) button.setOnClickListener(v -> next());
                }
            }
            if (page.onLayoutInflatedListener != null) page.onLayoutInflatedListener.onLayoutInflated(layout, this);
        }
        for (GuidePage.HighLight h : page.getHighLights()) {
            if (h.options != null && h.options.relativeGuide != null) {
                view.addView(h.options.relativeGuide.getGuideLayout(view, h.rect));
            }
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = view;
    }

    /** One page: dims everything but the highlights, then lets each highlight draw over itself. */
    private final class PageView extends FrameLayout {
        private final GuidePage page;
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageView(Context context, GuidePage page) {
            super(context);
            this.page = page;
            dim.setColor(0xB3000000);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // This stub cuts every highlight out as a plain rectangle, while the NewbieGuide
            // library can also cut circles, ovals and rounded rectangles.
            for (GuidePage.HighLight h : page.getHighLights()) path.addRect(h.rect, Path.Direction.CW);
            canvas.drawPath(path, dim);
            for (GuidePage.HighLight h : page.getHighLights()) {
                if (h.options != null && h.options.onHighlightDrewListener != null) {
                    h.options.onHighlightDrewListener.onHighlightDrew(canvas, h.rect);
                }
            }
        }

        /** Takes every touch: a tap on a highlight runs its click, elsewhere goes on if the page allows. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                for (GuidePage.HighLight h : page.getHighLights()) {
                    HighlightOptions o = h.options;
                    if (o != null && o.onClickListener != null && h.rect.contains(event.getX(), event.getY())) {
                        o.onClickListener.onClick(this);
                        return true;
                    }
                }
                if (page.everywhereCancelable) next();
            }
            return true;
        }
    }
}
