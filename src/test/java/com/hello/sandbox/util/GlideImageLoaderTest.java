/*
 * Checks GlideImageLoader on a plain Robolectric activity. A remote load puts its placeholder in
 * the view at once, before any network answer. A local resource load fills its view only after the
 * main looper has run the decoded result. SVGA support is initialized before either load.
 */
package com.hello.sandbox.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {
    @Test
    public void showsThePlaceholderThenTheImage() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GlideImageLoader loader = GlideImageLoader.getInstance();
        loader.initSvgaSupport(activity);

        ImageView remote = new ImageView(activity);
        // The remote URL points at the local backend and is not expected to give an image; the
        // rounded-corner options only show that extra options are accepted.
        loader.loadImage(activity, TestEnv.backend().url() + "/missing.png", android.R.drawable.ic_menu_add, remote,
                RequestOptions.bitmapTransform(new RoundedCorners(40)));
        Drawable placeholder = remote.getDrawable();
        assertNotNull("placeholder shows at once", placeholder);

        ImageView local = new ImageView(activity);
        // A fixed 100×100 size lets Glide know the target size without a layout pass.
        local.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        loader.loadResImage(activity, android.R.drawable.ic_menu_delete, local);
        // Glide decodes off the main thread and delivers on the main looper, so this idles up to
        // 200 times, 20 ms apart, about 4 s in all.
        for (int i = 0; i < 200 && local.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(local.getDrawable());
        // The remote view must not be left empty after the failed load has had time to finish.
        assertTrue(remote.getDrawable() != null);
    }
}
