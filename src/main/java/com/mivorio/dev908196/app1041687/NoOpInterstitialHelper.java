/*
 * Interstitial helper that never loads or shows anything: it reports no support, returns false
 * from loading, isLoaded and show, reports type AdType.NONE, and does nothing on release.
 */
package com.mivorio.dev908196.app1041687;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final boolean isSupported() {
        return false;
    }

    @Override
    protected final boolean loadInterstitial(Activity activity) {
        return false;
    }

    @Override
    protected final int getType() {
        return AdType.NONE;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final boolean show() {
        return false;
    }

    @Override
    protected final void release() {
    }
}
