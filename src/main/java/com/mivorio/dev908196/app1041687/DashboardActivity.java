/*
 * Base activity for dashboard screens. Subclasses decide, through two abstract hooks, whether the
 * action bar is hidden and whether a content ad is shown. While the action bar is visible,
 * onCreate finds this activity's position in the configured activity list. The options menu
 * inflates the dashboard menu, adds a share action and passes other selections to AppConfig and
 * then to the superclass.
 */
package com.mivorio.dev908196.app1041687;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
    /**
     * -1 means this class was not found in getActivityClasses(); it also stays -1 when the action
     * bar is hidden, because no lookup runs then.
     */
    int activityIndex = -1;
    private ImageView imageView;


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar())
        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.hide();
            }
        } else if (this.activityIndex == -1)
        {
            String[] activityClassNames = getActivityClasses();

            //Find the index of this activity by comparing class names.
            String currentActivityName = this.getClass().getName();
            // List entries are names relative to the package, so an entry "Foo" matches the class
            // packageName + ".Foo".
            String packagePrefix = this.getPackageName() + ".";

            this.activityIndex = -1;
            for (int i = 0; i < activityClassNames.length; i++)
            {
                if (currentActivityName.equals(packagePrefix + activityClassNames[i]))
                {
                    this.activityIndex = i;
                    break;
                }
            }
        }

        if (shouldShowContentAd())
        {

            // The content ad is loaded into the layout's contentAdLayout, so a subclass that shows
            // ads needs that view in its layout.
            LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
            AdConsentChecker.loadAd(this, contentAdLayout, AdPlacement.Type.CONTENT);
        }
        // Called whether or not a content ad was requested.
        AdConsentChecker.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        final MenuInflater inflater = this.getMenuInflater();
        if (inflater != null)
            inflater.inflate(R.menu.dashboard_options_menu, menu);

        // The share item is added in code after inflating the menu and is always shown as an
        // action with its own icon.
        MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (share != null)
        {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (this.imageView != null)
        {
            this.imageView.setImageDrawable(null);
            //noinspection deprecation
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        if (item.getItemId() == R.id.share)
        {
            // The share intent comes from BuildFlags, and the selection is consumed without
            // consulting AppConfig or the superclass.
            startActivity(BuildFlags.createShareIntent(this));
            return true;
        }
        // AppConfig gets the item first; the superclass is asked only when AppConfig does not
        // handle it, and the method returns true if either one does.
        if (!AppConfig.handleOptionsItem(this, item) && !super.onOptionsItemSelected(item))
            return false;
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();
}
