package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A {@link GridLayoutManager} that bases the number of
 * columns on the target width of the columns and the {@link RecyclerView}'s
 * width. See {@link GridColumnSettings}.
 * <p/>
 * For zero sized views, the span count is kept at {@code spanCount} until the view's width
 * becomes known.
 */
public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * The starting span count, from which every recalculation starts.
     */
    protected int spanCount;
    /**
     * Weak, so a detached RecyclerView is not kept alive; it is reset to empty on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    /**
     * @param context   The context.
     * @param spanCount The starting span count.
     */
    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Calculates the span count whose column width best matches the target column width.
     * <p/>
     * When column matching is disabled, the result is the default span count.
     * <p/>
     * When the view's width is not yet known, the default span count is returned and the
     * calculation is repeated after the next layout.
     *
     * @param defaultSpanCount The default span count.
     * @return The span count that best matches the target width for the child column widths.
     */
    protected final int calculateSpanCount(int defaultSpanCount)
    {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null)
            return defaultSpanCount;

        // A width of 0 means no layout has happened yet. Each call made at zero width registers
        // one more listener.
        if (recyclerView.getWidth() == 0)
        {
            //We have to wait until we know the width of the view.
            SpanCountUpdater layoutListener = new SpanCountUpdater(recyclerView);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            return defaultSpanCount;
        }

        final Context context = recyclerView.getContext();
        if (GridColumnSettings.isColumnMatchingEnabled(context))
        {
            final int parentWidth = recyclerView.getWidth();
            // Integer division, and a defaultSpanCount of 0 would throw. Example: target 1200 with
            // default 3 gives 400 per column.
            final int targetChildWidth = GridColumnSettings.getTargetGridWidth(context) / defaultSpanCount;

            // Try span counts from the default up to the default + 8.
            int bestSpanCount = defaultSpanCount;
            int bestDiff = Integer.MAX_VALUE;
            int currentDiff = Integer.MAX_VALUE;
            // Only counts from the default up to default + 8 are tried, so the result is never
            // below the default. Example: parent 1080, target 400: span 3 differs by 40 and span 4
            // by 130, so the search stops at 3.
            for (int spanCount = defaultSpanCount; spanCount < defaultSpanCount + 9; spanCount++)
            {
                // Width of each child view with this span count.
                final int childWidth = parentWidth / spanCount;

                // Find the absolute difference in pixels between the target and current child width
                currentDiff = Math.abs(childWidth - targetChildWidth);

                // On a tie the earlier, smaller span count is kept.
                if (currentDiff < bestDiff)
                {
                    // The current span count has produced a smaller difference
                    bestDiff = currentDiff;
                    bestSpanCount = spanCount;
                } else if (currentDiff > bestDiff)
                {
                    // The differences are growing again, so stop searching
                    break;
                }
            }

            return bestSpanCount;
        } else
        {
            return defaultSpanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);

        this.recyclerViewRef = new WeakReference<>(view);
        // The starting span count is the default, so each reattachment recalculates from it.
        this.setSpanCount(this.calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);

        this.recyclerViewRef = new WeakReference<>(null);
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout()
        {
            // The listener removes itself first, so each registration recalculates only once.
            // removeGlobalOnLayoutListener is the only name available before API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(spanCount)); //recalculate now that the width is known.
        }
    }
}
