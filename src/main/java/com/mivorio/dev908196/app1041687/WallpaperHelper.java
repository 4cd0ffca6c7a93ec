package com.mivorio.dev908196.app1041687;

import android.app.Activity;
import android.content.Intent;

/**
 * How this app sets wallpapers: through the ATTACH_DATA chooser, or an activity that handles
 * ACTION_SET_WALLPAPER.
 */
final class WallpaperHelper
{
    private WallpaperHelper()
    {
    }

    static boolean supportsAttachData()
    {
        return true;
    }

    static boolean hasAlternativeHandler()
    {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openAlternativeHandler(Activity activity)
    {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
