/*
 * Defines what a banner helper must provide. AdConsentChecker.loadAd passes an AdPlacement.Type
 * ordinal as placement to a helper's attachToGroup and hides the slot when it returns false.
 */
package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the banner helpers.
 */
public abstract class BannerHelperBase
{
    protected abstract boolean isSupported();

    protected abstract boolean attachBanner(Activity activity, View view);

    public abstract boolean attachToGroup(Activity activity, ViewGroup viewGroup, int placement);

    protected abstract int getType();
}
