/*
 * Tests the photo viewer, Gallery219918_Content, and the AspectRatioImageView that shows its
 * photos. viewer builds the viewer already set on the position in its index_position extra, and
 * page and caption reach a live page's views through the pager adapter's fragmentRefs. The tests
 * follow a tap on the index into the viewer and check a page's title, caption, decoded photo and
 * Up button. They also toggle captions across pages and a recreation, and measure
 * AspectRatioImageView against a drawable of known size.
 */
package com.mivorio.dev908196.app1041687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
    static ActivityController<Gallery219918_Content> viewer(int index)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery219918_Content.class).putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery219918_Content.class, intent).setup();
    }

    static View page(Gallery219918_Content activity, int index)
    {
        // The double get reads the fragment out of fragmentRefs; the tests use pages 0 to 2, the
        // pages that ViewPager's default offscreen limit of one keeps around current page 1.
        return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    static TextView caption(Gallery219918_Content activity, int index)
    {
        return page(activity, index).findViewById(R.id.photo_caption);
    }

    @Test
    public void tappingATileOpensTheViewerOnThatPhoto() throws Exception
    {
        Gallery219918 index = (Gallery219918) AppLauncherTest.launch();
        RecyclerView grid = index.findViewById(R.id.recycler);
        grid.getChildAt(2).performClick();
        // The start may be queued behind the click, so the looper is idled before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery219918_Content.class.getName(), started.getComponent().getClassName());
        // The tapped tile's position travels as index_position, and the viewer built from that
        // intent opens its pager there.
        assertEquals(2, started.getIntExtra("index_position", -1));
        Gallery219918_Content activity = Robolectric.buildActivity(Gallery219918_Content.class, started).setup().get();
        assertEquals(2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void viewerShowsThePhotoItsTitleAndCaptionAndUpReturns() throws Exception
    {
        Gallery219918_Content activity = viewer(1).get();
        assertTrue(activity.viewPager instanceof PhotoViewPager);
        assertEquals(1, activity.viewPager.getCurrentItem());
        View page = page(activity, 1);
        assertEquals(activity.getResources().getStringArray(R.array.Gallery219918_photo_titles)[1],
                ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery219918_photo_captions)[1],
                caption(activity, 1).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        assertTrue(photo instanceof AspectRatioImageView);
        // The photo loads through ImageCache's Glide target, so the test waits until it is set.
        TestSupport.idleUntil(() -> photo.getDrawable() != null);
        // Green is the second photo.
        int pixel = ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5);
        // In the ARGB int, bits 8 to 15 hold green and bits 16 to 23 hold red, so green above 120
        // with red below 100 means a mostly green pixel.
        assertTrue(Integer.toHexString(pixel), ((pixel >> 8) & 0xff) > 120 && ((pixel >> 16) & 0xff) < 100);

        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.viewPager.getCurrentItem());

        ActionBar actionBar = activity.getSupportActionBar();
        // Up is shown on the viewer, and clicking home is expected to finish it, as
        // AppConfig.handleOptionsItem does.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captionsItemHidesAndShowsEveryLiveCaptionAndSurvivesRecreation()
    {
        ActivityController<Gallery219918_Content> controller = viewer(1);
        Gallery219918_Content activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Fades start from a post to the caption's queue, so the looper runs before the animations
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++)
        {
            assertEquals("page " + i, View.INVISIBLE, caption(activity, i).getVisibility());
        }
        assertTrue("the current caption fades out", shadowOf(caption(activity, 1)).getAnimations().get(0) instanceof AlphaAnimation);
        assertTrue("other pages switch at once", shadowOf(caption(activity, 2)).getAnimations().isEmpty());

        // After recreation each caption's state comes back from its fragment's arguments, where
        // setCaptionVisibility wrote it.
        controller.recreate();
        Gallery219918_Content recreated = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, caption(recreated, 1).getVisibility());

        shadowOf(recreated).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++)
        {
            assertEquals("page " + i, View.VISIBLE, caption(recreated, i).getVisibility());
        }
    }

    static AspectRatioImageView measured(int padding, int widthSpec, int heightSpec, String flags, String... attrs)
    {
        // Flags come in as text such as width|height; attrs are pairs of an attribute id written
        // as decimal text and its value.
        AttributeSetBuilder builder = Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatioFlags, flags);
        for (int i = 0; i < attrs.length; i += 2)
        {
            builder.addAttribute(Integer.parseInt(attrs[i]), attrs[i + 1]);
        }
        Context context = RuntimeEnvironment.getApplication();
        AspectRatioImageView view = new AspectRatioImageView(context, builder.build());
        ShapeDrawable drawable = new ShapeDrawable();
        // A 200x100 drawable gives every case below a 2:1 ratio.
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        view.setPadding(padding, padding, padding, padding);
        FrameLayout ancestor = new FrameLayout(context);
        // This id is what the ratioAncestor attribute names as @id/photo_page.
        ancestor.setId(R.id.photo_page);
        // The ancestor is never measured or laid out, so its 1000 px exist only in these layout
        // params.
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(1000, 1000));
        ancestor.addView(view);
        // AT_MOST specs make both sizes bounds rather than exact sizes, so the view may shrink one
        // side to keep the ratio.
        view.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresAsItsCommentsSay()
    {
        // Both flags: bounds 400x300 and drawable 200x100 give 400x200.
        AspectRatioImageView fit = measured(0, 400, 300, "width|height");
        assertEquals(400, fit.getMeasuredWidth());
        assertEquals(200, fit.getMeasuredHeight());
        // Width flag: bounds width 300 and drawable 200x100 give a height of 150.
        assertEquals(150, measured(0, 300, 1000, "width").getMeasuredHeight());
        // Height flag: bounds height 300 gives a width of 600.
        assertEquals(600, measured(0, 1000, 300, "height").getMeasuredWidth());
        // Ancestor 1000 px wide, widthRatio 0.5, padding 20 gives a width limit of 480.
        AspectRatioImageView limited = measured(10, 2000, 2000, "width|height",
                String.valueOf(R.attr.ratioAncestor), "@id/photo_page", String.valueOf(R.attr.widthRatio), "0.5");
        // A content width of 480 plus 10 px padding on each side measures 500; 480 at 2:1 gives a
        // content height of 240, and adding 20 padding gives 260.
        assertEquals(500, limited.getMeasuredWidth());
        assertEquals(260, limited.getMeasuredHeight());
    }
}
