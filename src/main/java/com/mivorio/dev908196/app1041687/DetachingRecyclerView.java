/*
 * A RecyclerView that drops its adapter whenever it is detached from its window.
 */
package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView
{
    public DetachingRecyclerView(Context context)
    {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Passing true removes and recycles the current item views, so they stop holding on to the
        // old adapter's data.
        swapAdapter(null, true);
    }
}
