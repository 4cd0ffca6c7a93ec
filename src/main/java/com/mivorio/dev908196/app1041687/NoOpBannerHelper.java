package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner helper that supports nothing: every attach returns false and its type is
 * AdType.NONE.
 */
public final class NoOpBannerHelper extends BannerHelperBase {
    @Override
    protected final boolean isSupported() {
        return false;
    }

    @Override
    protected final boolean attachBanner(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean attachToGroup(Activity activity, ViewGroup viewGroup, int placement) {
        return false;
    }

    @Override
    protected final int getType() {
        return AdType.NONE;
    }
}
