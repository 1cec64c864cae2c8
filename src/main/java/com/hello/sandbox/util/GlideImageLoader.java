package com.hello.sandbox.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.opensource.svgaplayer.glideplugin.SVGAModule;

import java.io.InputStream;

import k0.g_2;

import top.niunaijun.blackboxa.app.App;

/**
 *
 * description: glide图片加载工具
 */
public class GlideImageLoader {
    private GlideImageLoader() {
        g_2 builderComponent = new g_2(App.Companion.getContext());
        Context context = App.appContext;
        GlideBuilder builder = new GlideBuilder();
        builder.i = builderComponent;
        GeneratedAppGlideModule module = Glide.b(context);
        // tear down any existing Glide instance and initialize it with the custom builder
        synchronized (Glide.class) {
            if (Glide.i != null) {
                Glide.e();
            }
            Glide.d(context, builder, module);
        }
    }

    /**
     * This changes only the Glide instance that is current when it runs. Call it after
     * getInstance, or the constructor's teardown discards these registrations.
     */
    public void initSvgaSupport(Context context){
        Glide glide = Glide.a(context);
        Registry registry = glide.d.a();
        new SVGAModule().registerComponents(context, glide, registry);
        registry.k(InputStream.class, new OkHttpUrlLoader.Factory(Network.Companion.getOkHttpClient()));
    }

    public static GlideImageLoader getInstance() {
        return GlideImageLoaderHolder.loader;
    }

    /**
     * The JVM initialises this holder lazily and thread-safely on the first getInstance call, so
     * the constructor runs only once.
     */
    public static class GlideImageLoaderHolder {
        public static GlideImageLoader loader = new GlideImageLoader();

        private GlideImageLoaderHolder() {}
    }

    public void loadImage(Context context, String imageUrl, int placeholderId, ImageView imageView) {
        ((RequestBuilder) Glide.h(context).e(imageUrl).i(placeholderId)).z(imageView);
    }

    public void loadImage(Context context, String imageUrl, int placeholderId, ImageView imageView,
                          x0.a_2<?> options) {
        ((RequestBuilder) Glide.h(context)
                .e(imageUrl)
                .a(options)
                .i(placeholderId))
                .z(imageView);
    }

    public void loadResImage(Context context, int placeholderId, ImageView imageView) {
        Glide.h(context).d(placeholderId).z(imageView);
    }

    /**
     * This uses the same request path as loadImage without a placeholder, and name is passed
     * unchanged as the model string.
     */
    public void loadSVGAFromAssets(Context context, String name, ImageView imageView) {
        Glide.h(context).e(name).z(imageView);
    }
}
