// Stand-in for the Google Mobile Ads SDK, which is not used here: it serves no ads.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: an ad request with its networks' extras. Test devices are taken and not kept.
 */
public final class AdRequest
{
    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder)
    {
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass)
    {
        return this.networkExtras.get(adapterClass);
    }

    public static final class Builder
    {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            this.networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(this);
        }
    }
}
