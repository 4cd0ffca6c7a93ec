/*
 * Tests DashboardActivity through a minimal subclass, Screen, and the column matching of
 * ColumnGridLayoutManager. attachedAt builds a bare RecyclerView whose manager has a default span
 * of 3. It lays the view out at a given width and attaches the manager by hand, so the span chosen
 * from that width can be read back. The dashboard test checks the grid, the hidden content ad
 * slot, the share item and, through BarlessScreen, a hidden action bar.
 */
package com.mivorio.dev908196.app1041687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
    /** The smallest dashboard screen: the app has none of its own. */
    public static class Screen extends DashboardActivity
    {
        @Override
        public String[] getActivityClasses()
        {
            // Screen's own name stands second here, and the test expects activityIndex 1;
            // BarlessScreen inherits this array, which lacks its name, and expects -1.
            return new String[]{"Gallery219918", "DashboardTest$Screen"};
        }

        @Override
        protected String getTitleText()
        {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle()
        {
            return "Dashboard";
        }

        @Override
        protected boolean shouldShowAd()
        {
            return false;
        }

        @Override
        protected void setContentLayout()
        {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected boolean shouldHideActionBar()
        {
            return false;
        }

        @Override
        protected boolean shouldShowContentAd()
        {
            // The content slot is asked for, yet the test expects it GONE, as
            // AdConsentChecker.loadAd leaves a slot that gets no banner.
            return true;
        }
    }

    public static class BarlessScreen extends Screen
    {
        @Override
        protected boolean shouldHideActionBar()
        {
            return true;
        }
    }

    static ColumnGridLayoutManager attachedAt(int width)
    {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView recyclerView = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.layout(0, 0, width, 100);
        // onAttachedToWindow is called directly because this RecyclerView is never put in a
        // window.
        manager.onAttachedToWindow(recyclerView);
        return manager;
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void columnMatchingPicksTheSpanNearestTheTargetAndNeverFewerThanTheDefault()
    {
        // Target 1200 with default 3 gives 400 per column.
        assertEquals(3, attachedAt(1080).getSpanCount());
        // 1080 / 400 = 2.7 rounds to 3, and 2000 / 400 gives 5. 600 / 400 = 1.5 would round to 2,
        // below the default, so 3 stays.
        assertEquals(5, attachedAt(2000).getSpanCount());
        assertEquals(3, attachedAt(600).getSpanCount());

        ColumnGridLayoutManager waiting = attachedAt(0);
        // At width 0 there is no width to divide, so the default holds until a later global
        // layout.
        assertEquals(3, waiting.getSpanCount());
        RecyclerView recyclerView = waiting.recyclerViewRef.get();
        recyclerView.layout(0, 0, 2000, 100);
        // Dispatching the global layout by hand makes the manager recompute the span, now from
        // 2000 px.
        recyclerView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(5, waiting.getSpanCount());
        // Reattaching starts again from the default, so the count does not keep growing.
        waiting.onAttachedToWindow(recyclerView);
        assertEquals(5, waiting.getSpanCount());
    }

    @Test
    public void withoutColumnMatchingTheDefaultSpanStays()
    {
        assertEquals(3, attachedAt(2000).getSpanCount());
    }

    @Test
    public void dashboardJoinsItsGridMenuAndAdSlot()
    {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(1, screen.activityIndex);
        RecyclerView grid = screen.findViewById(R.id.recycler);
        assertTrue(grid instanceof DetachingRecyclerView);
        assertTrue(grid.getLayoutManager() instanceof ColumnGridLayoutManager);
        assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
        assertTrue(screen.getSupportActionBar().isShowing());

        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.share));
        shadowOf(screen).clickMenuItem(R.id.share);
        // The share item starts a chooser, and the ACTION_SEND that BuildFlags.createShareIntent
        // built is its EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + screen.getPackageName()));

        BarlessScreen barless = Robolectric.buildActivity(BarlessScreen.class).setup().get();
        assertFalse(barless.getSupportActionBar().isShowing());
        assertEquals(-1, barless.activityIndex);
    }
}
