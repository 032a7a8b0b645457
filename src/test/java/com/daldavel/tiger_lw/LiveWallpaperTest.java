/*
 * Robolectric tests for LiveWallpaper's registration, its engine's timed slideshow and its
 * framerate setting. A Canvas captured from the surface holder records each drawn bitmap in its
 * shadow description. The main looper's next scheduled task time shows whether the draw loop still
 * runs and how long it waits.
 */
package com.daldavel.tiger_lw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * A fresh engine for each test, created from a service Robolectric has already set up.
	 */
	private final WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();

	/** Lets the engine draw, shows it, runs its first tick and returns the canvas it draws on. */
	private Canvas showEngine() {
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		engine.onVisibilityChanged(true);
		// The test relies on the holder handing this same Canvas to the engine, so every later
		// draw lands in its description.
		Canvas canvas = engine.getSurfaceHolder().lockCanvas();
		engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
		shadowOf(Looper.getMainLooper()).idle();
		return canvas;
	}

	private long nextTick() {
		shadowOf(Looper.getMainLooper()).idle();
		// Milliseconds until the next posted task, for example 10000 for a ten-second wait.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	private static String drawn(String... walls) {
		StringBuilder s = new StringBuilder();
		for (String wall : walls) {
			// The newline goes only between entries, as the shadow joins draws; each bitmap is
			// scaled to 320 x 470.
			s.append(s.length() == 0 ? "" : "\n")
					.append("Bitmap for resource:com.daldavel.tiger_lw:drawable/" + wall + " scaled to 320 x 470");
		}
		return s.toString();
	}

	@Test
	public void registeredAsLiveWallpaperWithSettings() throws Exception {
		// GET_META_DATA lets WallpaperInfo read the meta-data that names the settings activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		assertEquals("android.permission.BIND_WALLPAPER", info.serviceInfo.permission);
		WallpaperInfo wallpaper = new WallpaperInfo(RuntimeEnvironment.getApplication(), info);
		assertEquals(LiveWallpaper.class.getName(), wallpaper.getServiceName());
		assertEquals(LiveWallpaperSettingsAdvanced.class.getName(), wallpaper.getSettingsActivity());
	}

	@Test
	public void drawsEachImageInTurnEveryTenSecondsAndWraps() {
		Canvas canvas = showEngine();
		assertEquals(10000, nextTick());
		// After the first draw, five ten-second steps give five more draws: wal2 to wal5, then
		// back to wal1.
		for (int tick = 0; tick < 5; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		}
		assertEquals(drawn("wal1", "wal2", "wal3", "wal4", "wal5", "wal1"), shadowOf(canvas).getDescription());
	}

	@Test
	public void hiddenOrDestroyedSurfaceStopsTheLoop() {
		showEngine();
		engine.onVisibilityChanged(false);
		// Duration.ZERO means nothing is scheduled, so hiding the wallpaper cancelled the next
		// tick.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void settingsFramerateReachesRunningEngine() {
		Canvas canvas = showEngine();
		LiveWallpaperSettingsAdvanced settings = Robolectric.buildActivity(LiveWallpaperSettingsAdvanced.class)
				.create().get();
		@SuppressWarnings("deprecation")
		EditTextPreference framerate = (EditTextPreference) settings.findPreference("livewallpaper_framerate");
		assertEquals("10", framerate.getText());

		// opening the screen stores the default "10", which redraws too (wal2)
		framerate.setText("3");
		assertEquals(drawn("wal1", "wal2", "wal3"), shadowOf(canvas).getDescription());
		// A value of 3 gives 3 × 1000 = 3000 ms between draws, just as 10 gave 10000.
		assertEquals(3000, nextTick());
		framerate.setText("fast");
		// A non-numeric value leaves the previous 3000 ms interval in place.
		assertEquals(3000, nextTick());
	}
}
