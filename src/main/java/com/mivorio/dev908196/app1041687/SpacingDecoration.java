package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given number of dp of space between the tiles of a grid: half of it on each side of
 * every tile.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp)
    {
        this.halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(this.halfSpacing, this.halfSpacing, this.halfSpacing, this.halfSpacing);
    }
}
