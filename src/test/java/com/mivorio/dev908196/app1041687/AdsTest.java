/*
 * Robolectric tests of the ad flow. They cover the interstitial that MivorioActivity.loadAds
 * creates and that opening the viewer waits on, the npa extra in AdMobInterstitialHelper's
 * requests as stored consent changes, and the content ad slots. The main looper is driven by hand
 * through idle, so queued work such as ad callbacks runs only when idle is called.
 */
package com.mivorio.dev908196.app1041687;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Before
    public void noInterstitialYet()
    {
        // currentInterstitial is static, and loadAds creates a helper only while it is null, so
        // each test starts with none.
        InterstitialHelperBase.currentInterstitial = null;
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertViewerStarted(Activity index)
    {
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery219918_Content.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theLoadedInterstitialShowsAndTheViewerOpensWhenItCloses() throws Exception
    {
        Gallery219918 index = (Gallery219918) AppLauncherTest.launch();
        index.loadAds();
        assertTrue(InterstitialHelperBase.currentInterstitial instanceof AdMobInterstitialHelper);
        // Idling lets the load finish; the tap below can only be held back once isLoaded is true.
        idle();
        assertTrue(InterstitialHelperBase.currentInterstitial.isLoaded());

        WallpaperAndShareTest.tile(index, 1).performClick();
        // With a loaded ad, Navigator keeps the start in pendingStart and returns when show
        // succeeds, so nothing has started yet; notifyClosed runs it later.
        assertNull("the viewer waits for the ad", shadowOf(index).getNextStartedActivity());
        idle();
        assertViewerStarted(index);
        assertNull(InterstitialHelperBase.currentInterstitial);
    }

    @Test
    public void withNoAdOrAFailedOneTheViewerOpensAtOnce() throws Exception
    {
        Gallery219918 index = (Gallery219918) AppLauncherTest.launch();
        WallpaperAndShareTest.tile(index, 0).performClick();
        // No interstitial is current here, so the viewer starts at once.
        assertViewerStarted(index);

        AdMobInterstitialHelper failing = new AdMobInterstitialHelper("");
        InterstitialHelperBase.currentInterstitial = failing;
        failing.loadInterstitial(index);
        idle();
        assertNull("a failed ad is dropped", InterstitialHelperBase.currentInterstitial);
        WallpaperAndShareTest.tile(index, 0).performClick();
        assertViewerStarted(index);
    }

    @Test
    public void requestsAreNonPersonalizedUntilTheUserConsents() throws Exception
    {
        Method build = AdMobInterstitialHelper.class.getDeclaredMethod("buildAdRequest");
        build.setAccessible(true);
        // AdConsentChecker keeps consent in memory, so the preference is re-read before each
        // request is built; a missing preference reads as false.
        AdConsentChecker.onActivityCreated();
        Bundle extras = ((AdRequest) build.invoke(null)).getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AdConsentChecker.PERSONALIZED_CONSENT_KEY, true).commit();
        AdConsentChecker.onActivityCreated();
        // With consent stored as true, the request carries no AdMobAdapter extras bundle at all.
        assertNull(((AdRequest) build.invoke(null)).getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void contentAdSlotsEndHiddenOnBothScreens() throws Exception
    {
        Activity index = AppLauncherTest.launch();
        // GONE is what AdConsentChecker.loadAd sets when the banner helper's attachToGroup returns
        // false.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        Activity viewer = PhotoViewerTest.viewer(0).get();
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
    }
}
