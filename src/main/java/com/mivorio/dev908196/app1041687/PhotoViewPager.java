/*
 * A ViewPager with one extra field, activeItem, for other code to set. Both constructors only pass
 * through, the second serving inflation from XML.
 */
package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager
{
    Object activeItem;

    public PhotoViewPager(Context context)
    {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
