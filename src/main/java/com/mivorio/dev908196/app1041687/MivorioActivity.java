package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, content, title, Up button, ads and the shared options items.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeStyle()
    {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Sets the content, the title and the Up button, and loads the ads when this screen shows them.
     */
    protected void setUpActivity()
    {
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(showsHomeButton());
        }
        if (shouldShowAd())
        {
            loadAds();
        }
    }

    protected boolean showsHomeButton()
    {
        return isContentActivity();
    }

    protected boolean isContentActivity()
    {
        return false;
    }

    public abstract String[] getActivityClasses();

    protected abstract String getTitleText();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAd();

    protected abstract void setContentLayout();

    /**
     * Loads the interstitial for the next change of screen, unless one is already current.
     */
    public void loadAds()
    {
        if (InterstitialHelperBase.currentInterstitial == null)
        {
            InterstitialHelperBase interstitial = new AdMobInterstitialHelper(getString(R.string.interstitial_ad_unit_id));
            InterstitialHelperBase.currentInterstitial = interstitial;
            interstitial.loadInterstitial(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return AppConfig.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    static class AdsHelper
    {
        boolean shouldShowAd(Context context, String adNetwork)
        {
            return !"none".equals(adNetwork);
        }
    }
}
