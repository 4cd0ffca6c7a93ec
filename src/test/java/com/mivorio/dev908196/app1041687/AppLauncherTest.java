/*
 * Launches the app from the launch intent that the package manager reports and checks its first
 * screen, the photo index grid. Other test classes reuse launch, which loads the activity class
 * that intent names and drives it through Robolectric's setup. The test waits for the asynchronous
 * thumbnail loads, then checks every tile against the index's file array and ImageCache.
 */
package com.mivorio.dev908196.app1041687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its users do: the launcher activity that the manifest names, found through the
 * package manager. The README's start command runs this test alone, and it prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest
{
    /**
     * Asset folder of the index thumbnails; appending a name from the index file array gives the
     * key that ImageCache stores that thumbnail under.
     */
    static final String TILE_PATH = "Gallery219918/gallery_1041687_908196_219918/";

    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is resolved from the name in the intent's component, so the test follows
        // whatever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsThePhotoIndex() throws Exception
    {
        Activity activity = launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Thumbnails arrive through Glide callbacks, so TestSupport.idleUntil is used to wait
        // until the last tile's thumbnail has a drawable.
        TestSupport.idleUntil(() -> ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail)).getDrawable() != null);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle()
                + " | tiles: " + grid.getAdapter().getItemCount());

        assertTrue(activity instanceof Gallery219918);
        assertEquals(activity.getString(R.string.Gallery219918_activity_title), activity.getTitle().toString());
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertTrue(grid instanceof DetachingRecyclerView);
        String[] files = activity.getResources().getStringArray(R.array.Gallery219918_photo_index_files);
        int photos = files.length;
        assertEquals(photos, grid.getAdapter().getItemCount());
        // A child count equal to the item count means every tile is laid out at once, which the
        // loop below relies on to reach each thumbnail.
        assertEquals(photos, grid.getChildCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacingDecoration);
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            View tile = grid.getChildAt(i);
            ImageView thumbnail = tile.findViewById(R.id.thumbnail);
            assertNotNull("tile " + i, thumbnail.getDrawable());
            // Each thumbnail's layout width and height are expected to match, giving square tiles.
            assertEquals(thumbnail.getLayoutParams().width, thumbnail.getLayoutParams().height);
            // A second lookup comes back at once from the cache, decoded as ARGB_8888 (GlideConfiguration).
            BitmapDrawable cached = ImageCache.getInstance(activity).getDrawable(TILE_PATH + files[i], null);
            // assertSame holds because onResourceReady stores the very drawable that it passes to
            // ImageCallback, which sets it on the thumbnail.
            assertSame(thumbnail.getDrawable(), cached);
            assertEquals(Bitmap.Config.ARGB_8888, cached.getBitmap().getConfig());
        }
        assertFalse(activity.isFinishing());
    }
}
