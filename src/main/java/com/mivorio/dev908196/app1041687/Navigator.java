package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the next screen, after the current interstitial when one is loaded.
 */
final class Navigator
{
    private Navigator()
    {
    }

    static void startActivity(final Activity activity, final Intent intent)
    {
        InterstitialHelperBase interstitial = InterstitialHelperBase.currentInterstitial;
        if (interstitial != null && interstitial.isLoaded())
        {
            // Set before show, since the ad may close at once.
            interstitial.pendingStart = new Runnable()
            {
                @Override
                public void run()
                {
                    activity.startActivity(intent);
                }
            };
            if (interstitial.show())
            {
                return;
            }
            interstitial.pendingStart = null;
        }
        activity.startActivity(intent);
    }
}
