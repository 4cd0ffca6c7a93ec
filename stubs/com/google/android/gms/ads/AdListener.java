// Stand-in for the Google Mobile Ads SDK, which is not used here: it serves no ads.
package com.google.android.gms.ads;

/**
 * Stand-in: told what happens to an interstitial.
 */
public abstract class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdOpened()
    {
    }

    public void onAdClosed()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
