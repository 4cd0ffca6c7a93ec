/*
 * Loads and shows an AdMob interstitial for one ad unit, following the interstitial base class's
 * contract. loadInterstitial builds a fresh InterstitialAd, gets a request from buildAdRequest and
 * sets a listener before it starts the load. isLoaded and show then read that same ad field. The
 * listener clears the field when the ad closes or fails to load. On close it also clears the base
 * class's shared currentInterstitial before it calls notifyClosed.
 */
package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdMobInterstitialHelper extends InterstitialHelperBase {
    /**
     * Null before the first load, after a close or a failed load, and after release or reset.
     */
    InterstitialAd ad;
    private String unitId;

    public AdMobInterstitialHelper(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Adds each ID in list to builder as a test device and returns the same builder. A null
     * builder or an empty list returns the builder unchanged. A null list with a non-null builder
     * throws NullPointerException.
     */
    private static AdRequest.Builder addTestDevices(AdRequest.Builder builder, List<String> list) {
        if (!(builder == null || list.isEmpty())) {
            for (int i = 0; i < list.size(); i++) {
                builder.addTestDevice(list.get(i));
            }
        }
        return builder;
    }

    private static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // These fixed device IDs are registered as test devices, so those devices get test ads
        // instead of live ones.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder = addTestDevices(builder, Arrays.asList(new String[]{"C3A07D917FB812C0D983BB0E8D5D9AF5", "54ECB63777CA3A9837821C6F65597541", "39AC1E0681DF6192A1296E1C7D59C841", "EE6ADD045A3DB3B101625D6445959A80", "62D023E4E59CB4BA182D1FE9D285D0E5", "227AC149C3E11155016989EEA03C7765", "40D0E80D3564CD8BAB1502DD480FCC84", "E478379C828DDE4B9ED70FA2DF3EA108", "C51A0605F37ACDBBE2B50644DF698F1B"}));
        String testDevicesAll = "";
        if (!testDevicesAll.isEmpty()) {
            List<String> deviceIds = new ArrayList<>(1);
            // Splits on commas and drops the whitespace around them, so "a , b" gives "a" and "b",
            // and each becomes a test device.
            for (String deviceId : testDevicesAll.split("\\s*,\\s*")) {
                deviceIds.add(deviceId);
            }
            builder = addTestDevices(builder, deviceIds);
        }
        // With personalized consent, the request is built with no network extras.
        if (AdConsentChecker.hasPersonalizedConsent()) {
            return builder.build();
        }
        // Without consent only non-personalized ads are requested
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        return builder.build();
    }

    @Override
    protected final boolean isSupported() {
        return true;
    }

    @Override
    protected final boolean loadInterstitial(Activity activity) {
        // A null activity returns false before any ad is created.
        if (activity == null) {
            return false;
        }
        // Every call replaces the previous ad with a new one created on the application context.
        this.ad = new InterstitialAd(activity.getApplicationContext());
        this.ad.setAdUnitId(this.unitId);
        if (this.ad != null) {
            if (!this.ad.isLoaded()) {
                AdRequest adRequest = buildAdRequest();
                // The listener is set before loadAd so that the load's outcome is reported through
                // it.
                this.ad.setAdListener(new AdListener() {
                    @Override
                    public final void onAdClosed() {
                        AdMobInterstitialHelper.this.ad = null;
                        // currentInterstitial is static state shared through the base class; it is
                        // cleared only on close, not on a failed load.
                        InterstitialHelperBase.currentInterstitial = null;
                        AdMobInterstitialHelper.this.notifyClosed();
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        AdMobInterstitialHelper.this.ad = null;
                        AdMobInterstitialHelper.this.notifyLoadFailed();
                    }
                });
                this.ad.loadAd(adRequest);
            }
            // True means a load was started, not that an ad is ready; readiness is reported by
            // isLoaded.
            return true;
        }
        return false;
    }

    @Override
    protected final int getType() {
        return AdType.ADMOB;
    }

    @Override
    protected final boolean isLoaded() {
        return this.ad != null && this.ad.isLoaded();
    }

    @Override
    protected final boolean show() {
        // Returns false with no side effects unless an ad exists and has finished loading.
        if (this.ad == null || !this.ad.isLoaded()) {
            return false;
        }
        this.ad.show();
        return true;
    }

    @Override
    protected final void release() {
        // Drops the reference only; the listener and currentInterstitial are left as they are.
        if (this.ad != null) {
            this.ad = null;
        }
    }

    @Override
    protected final void reset() {
        if (this.ad != null) {
            this.ad = null;
        }
    }
}
