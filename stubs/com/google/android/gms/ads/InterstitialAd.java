// Stand-in for the Google Mobile Ads SDK, which is not used here: it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in: a load is reported on the main thread, and a request for an empty ad unit id fails.
 * show() reports the ad opened, then closed on the main thread, as when the user closes it.
 */
public final class InterstitialAd
{
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        this.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (adUnitId == null || adUnitId.isEmpty())
                {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded()
    {
        return this.loaded;
    }

    public void show()
    {
        if (!this.loaded)
        {
            return;
        }
        this.loaded = false;
        this.listener.onAdOpened();
        this.mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onAdClosed();
            }
        });
    }
}
