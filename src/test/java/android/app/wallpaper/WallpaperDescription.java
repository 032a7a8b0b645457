/*
 * Only defines the name; the private constructor lets nothing create one.
 */
package android.app.wallpaper;

/** Missing from android-all 15, yet named by Robolectric's WallpaperManager shadow. */
public final class WallpaperDescription {
	private WallpaperDescription() {
	}
}
