package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * The app's configuration and the options items that every screen shares.
 */
final class AppConfig
{
    private AppConfig()
    {
    }

    static int getConfigId(Context context)
    {
        return context.getResources().getInteger(R.integer.config_id);
    }

    /**
     * @return true when the item was handled here.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            activity.finish();
            return true;
        }
        return false;
    }
}
