package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The user's consent to personalized ads, and the screens' content ad slots.
 */
final class AdConsentChecker
{
    static final String PERSONALIZED_CONSENT_KEY = "personalized_ads_consent";
    private static Boolean personalizedConsent;

    private AdConsentChecker()
    {
    }

    /**
     * Reads the stored consent when a screen is created; hasPersonalizedConsent answers from memory.
     */
    static void onActivityCreated()
    {
        personalizedConsent = PreferenceManager.getDefaultSharedPreferences(MivorioApplication.getInstance())
                .getBoolean(PERSONALIZED_CONSENT_KEY, false);
    }

    static boolean hasPersonalizedConsent()
    {
        if (personalizedConsent == null)
        {
            onActivityCreated();
        }
        return personalizedConsent;
    }

    static void loadAd(Activity activity, LinearLayout layout)
    {
        loadAd(activity, layout, AdPlacement.Type.CONTENT);
    }

    /**
     * Offers the slot to this build's banner helper; a slot that gets no banner is hidden.
     */
    static void loadAd(Activity activity, LinearLayout layout, AdPlacement.Type type)
    {
        if (layout == null)
        {
            return;
        }
        if (!new NoOpBannerHelper().attachToGroup(activity, layout, type.ordinal()))
        {
            layout.setVisibility(View.GONE);
        }
    }
}
