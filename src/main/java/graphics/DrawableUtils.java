package graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

/**
 * Drawables drawn in code.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /**
     * An input underline: a bitmap as wide as the field, with a 2dp line of the colour along its
     * bottom edge, drawn at the bottom of the view it backs.
     */
    public static BitmapDrawable createBitmapDrawable(Context context, int width, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        int line = Math.max(1, Math.round(2 * density));
        int height = Math.max(line, Math.round(8 * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, height - line, width, height, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        return drawable;
    }
}
