package android.app.wallpaper;

/**
 * Test shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in
 * its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not load
 * under Robolectric. Only its name is needed.
 */
public final class WallpaperDescription
{
}
