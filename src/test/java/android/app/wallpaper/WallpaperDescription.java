// Stand-in for a host class that Robolectric's WallpaperManager shadow names but SDK 35 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
