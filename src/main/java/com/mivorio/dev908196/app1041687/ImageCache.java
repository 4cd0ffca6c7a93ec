/*
 * Keeps a process-wide map from asset path to decoded BitmapDrawable. getInstance builds the
 * single instance on its first call. getDrawable answers hits from the map; on a miss it starts an
 * asynchronous Glide load from the APK's assets. That load stores its result under the same path
 * before handing it to the callback, so every later call for that path returns the same object.
 */
package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads asset images through Glide and keeps them in memory, one cache per process.
 */
public final class ImageCache
{
    private static ImageCache instance;
    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<>();

    private ImageCache(Context context)
    {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            // Only the application context is kept, so the singleton does not hold on to the first
            // activity that asks for it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null, and the callback gets the
     * drawable when its load finishes.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageCallback callback)
    {
        BitmapDrawable cached = this.drawables.get(assetPath);
        if (cached != null)
        {
            return cached;
        }
        Glide.with(this.context).load("file:///android_asset/" + assetPath).asBitmap().into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation)
            {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // The drawable is stored before the callback runs, so any lookup made from the
                // callback already gets a hit.
                drawables.put(assetPath, drawable);
                if (callback != null)
                {
                    callback.onDrawableLoaded(drawable);
                }
            }
        });
        return null;
    }
}
