package com.mivorio.dev908196.app1041687;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded drawable on its view, if the view still waits for that key.
 */
public class ImageCallback
{
    private final ImageView view;
    private final String key;

    public ImageCallback(ImageView view, String key)
    {
        this.view = view;
        this.key = key;
    }

    public void onDrawableLoaded(BitmapDrawable drawable)
    {
        // A recycled view is tagged with another key by then, and keeps its own image.
        if (this.key.equals(this.view.getTag()))
        {
            this.view.setImageDrawable(drawable);
            this.view.setTag(null);
        }
    }
}
