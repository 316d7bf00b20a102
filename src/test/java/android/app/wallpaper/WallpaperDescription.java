package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class, which the SDK 35 framework jar
 * does not have, so WallpaperManager could not load in tests. Only its name is needed.
 */
public final class WallpaperDescription {
}
