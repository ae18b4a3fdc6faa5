/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the SDK 35 jar lacks:
 * Robolectric's WallpaperManager shadow names it in its members and cannot load without it.
 */
package android.app.wallpaper;

/**
 * Left empty: only the presence of the type is needed for loading.
 */
public final class WallpaperDescription
{
}
