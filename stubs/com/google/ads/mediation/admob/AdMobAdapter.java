// Stand-in for the Google Mobile Ads SDK, which is not used here: it serves no ads.
package com.google.ads.mediation.admob;

/**
 * Stand-in: names the AdMob network, whose extras an ad request carries.
 */
public final class AdMobAdapter
{
}
