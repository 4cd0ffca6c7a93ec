package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.content.Intent;

/**
 * Flags and intents that differ between builds of the app.
 */
final class BuildFlags
{
    private BuildFlags()
    {
    }

    static boolean isWallpaperDisabled()
    {
        return false;
    }

    /**
     * A chooser for sharing the app itself: its name and its store page.
     */
    static Intent createShareIntent(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
