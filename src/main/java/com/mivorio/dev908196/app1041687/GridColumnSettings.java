package com.mivorio.dev908196.app1041687;

import android.content.Context;

/**
 * Whether grids match their column count to a target width, and that width.
 */
final class GridColumnSettings
{
    private GridColumnSettings()
    {
    }

    static boolean isColumnMatchingEnabled(Context context)
    {
        return context.getResources().getBoolean(R.bool.grid_column_matching);
    }

    /**
     * @return the target width of the whole grid, in pixels.
     */
    static int getTargetGridWidth(Context context)
    {
        return context.getResources().getDimensionPixelSize(R.dimen.grid_target_width);
    }
}
