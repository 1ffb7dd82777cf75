package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35
 * runtime lacks; without it WallpaperManager can't load in the tests.
 */
public final class WallpaperDescription {
}
