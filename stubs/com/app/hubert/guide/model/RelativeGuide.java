package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the NewbieGuide library (not served): a layout placed beside a highlighted area,
 * on the side given by gravity (Gravity.TOP, BOTTOM, LEFT or RIGHT). Subclasses fill the inflated
 * layout in onLayoutInflated.
 */
public class RelativeGuide {
    private final int layoutRes;
    private final int gravity;

    public RelativeGuide(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
    }

    /** Called with the inflated layout before it is shown. */
    protected void onLayoutInflated(View view) {
    }

    /** The inflated layout, wrapped in a frame that fills page on the gravity side of highlight. */
    public View getGuideLayout(ViewGroup page, RectF highlight) {
        FrameLayout side = new FrameLayout(page.getContext());
        if (layoutRes == 0) return side;
        View view = LayoutInflater.from(page.getContext()).inflate(layoutRes, side, false);
        onLayoutInflated(view);
        FrameLayout.LayoutParams sideLp = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        int left = Math.round(highlight.left), top = Math.round(highlight.top);
        int g = Gravity.getAbsoluteGravity(gravity, page.getLayoutDirection());
        if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            sideLp.height = top;
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            lp.leftMargin = left;
        } else if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            sideLp.width = left;
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.topMargin = top;
        } else if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            sideLp.leftMargin = Math.round(highlight.right);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = top;
        } else { // BOTTOM
            sideLp.topMargin = Math.round(highlight.bottom);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = left;
        }
        side.setLayoutParams(sideLp);
        side.addView(view, lp);
        return side;
    }
}
