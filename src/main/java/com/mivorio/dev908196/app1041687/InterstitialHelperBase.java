package com.mivorio.dev908196.app1041687;

import android.app.Activity;

/**
 * Base of the interstitial helpers. currentInterstitial is the ad loaded for the next change of
 * screen.
 */
public abstract class InterstitialHelperBase
{
    static InterstitialHelperBase currentInterstitial;
    /**
     * What waits for this ad to close: Navigator's pending start.
     */
    Runnable pendingStart;

    protected abstract boolean isSupported();

    protected abstract boolean loadInterstitial(Activity activity);

    protected abstract int getType();

    protected abstract boolean isLoaded();

    protected abstract boolean show();

    protected abstract void release();

    protected void reset()
    {
    }

    protected final void notifyClosed()
    {
        Runnable waiting = this.pendingStart;
        this.pendingStart = null;
        if (waiting != null)
        {
            waiting.run();
        }
    }

    protected final void notifyLoadFailed()
    {
        if (currentInterstitial == this)
        {
            currentInterstitial = null;
        }
    }
}
