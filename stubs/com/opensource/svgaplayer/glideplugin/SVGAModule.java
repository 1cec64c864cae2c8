package com.opensource.svgaplayer.glideplugin;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Stand-in for the SVGA player's Glide plugin, which is not served: it registers no decoder, so
 * SVGA animations are not decoded.
 */
public final class SVGAModule {
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
