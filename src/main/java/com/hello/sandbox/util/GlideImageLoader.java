/*
 * Wraps Glide image loading behind a lazily created singleton. On the first `getInstance`, the
 * constructor replaces any existing Glide instance with one that uses an internal-cache disk
 * cache. `initSvgaSupport` then adds SVGA components and an OkHttp-backed URL loader to the
 * registry, and the load methods send URL, resource or asset models into ImageViews.
 */
package com.hello.sandbox.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.BaseRequestOptions;
import com.opensource.svgaplayer.glideplugin.SVGAModule;

import java.io.InputStream;

import top.niunaijun.blackboxa.app.App;

/**
 *
 * description: glide图片加载工具
 */
public class GlideImageLoader {
    /**
     * Runs once per process: the JVM initializes the holder class, and thus creates this instance,
     * on the first `getInstance` call.
     */
    private GlideImageLoader() {
        InternalCacheDiskCacheFactory diskCacheFactory = new InternalCacheDiskCacheFactory(App.Companion.getContext());
        Context context = App.appContext;
        GlideBuilder builder = new GlideBuilder();
        builder.setDiskCache(diskCacheFactory);
        // tear down any existing Glide instance and initialize it with the custom builder
        synchronized (Glide.class) {
            Glide.tearDown();
            Glide.init(context, builder);
        }
    }

    public void initSvgaSupport(Context context){
        // Acts on whatever singleton `Glide.get` returns, so it changes the custom instance only
        // if `getInstance` has already run.
        Glide glide = Glide.get(context);
        Registry registry = glide.getRegistry();
        new SVGAModule().registerComponents(context, glide, registry);
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(Network.Companion.getOkHttpClient()));
    }

    public static GlideImageLoader getInstance() {
        return GlideImageLoaderHolder.loader;
    }

    public static class GlideImageLoaderHolder {
        public static GlideImageLoader loader = new GlideImageLoader();

        private GlideImageLoaderHolder() {}
    }

    public void loadImage(Context context, String imageUrl, int placeholderId, ImageView imageView) {
        Glide.with(context).load(imageUrl).placeholder(placeholderId).into(imageView);
    }

    public void loadImage(Context context, String imageUrl, int placeholderId, ImageView imageView,
                          BaseRequestOptions<?> options) {
        // `placeholder` is applied after `options`, so it overrides any placeholder set in
        // `options`.
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .placeholder(placeholderId)
                .into(imageView);
    }

    public void loadResImage(Context context, int placeholderId, ImageView imageView) {
        // Loads the given resource id itself as the image, not as a placeholder.
        Glide.with(context).load(placeholderId).into(imageView);
    }

    public void loadSVGAFromAssets(Context context, String name, ImageView imageView) {
        // Passes `name` to Glide as a plain string model. How it is resolved depends on the
        // registered components, such as those added by `initSvgaSupport`.
        Glide.with(context).load(name).into(imageView);
    }
}
