package com.daldavel.tiger_lw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Wallpaper service that cycles five full-screen images, one per tick, with the tick length read
 * from shared preferences.
 */
public class LiveWallpaper extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "livewallpapersettings";
	Context context;

	@Override
	public Engine onCreateEngine() {
		// This is set before the engine is constructed, because its constructor reads the display
		// metrics through this field.
		context = this;
		return new MyWallpaperEngine();
	}

	private class MyWallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};

		public Bitmap[] image = new Bitmap[5];
		int imageIndex = 0;
		SurfaceHolder holder;
		Canvas canvas = null;
		boolean visible;

		public MyWallpaperEngine() {
			SharedPreferences mPreferences = getSharedPreferences(SHARED_PREFS_NAME,
					MODE_PRIVATE);

			mPreferences.registerOnSharedPreferenceChangeListener(this);

			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;
			// Each image is scaled to the display size, so drawing it at 0,0 fills the screen.
			image[0] = Bitmap.createScaledBitmap(decodeResource(R.drawable.wal1),
					width, height, false);
			image[1] = Bitmap.createScaledBitmap(decodeResource(R.drawable.wal2),
					width, height, false);
			image[2] = Bitmap.createScaledBitmap(decodeResource(R.drawable.wal3),
					width, height, false);
			image[3] = Bitmap.createScaledBitmap(decodeResource(R.drawable.wal4),
					width, height, false);
			image[4] = Bitmap.createScaledBitmap(decodeResource(R.drawable.wal5),
					width, height, false);
			Log.v("Checkme", "ALEX CHECKJ");
			// read the current framerate
			onSharedPreferenceChanged(mPreferences, null);

			// Queues the first tick of the loop; draw keeps reposting itself while visible.
			handler.post(drawRunner);
		}

		public Bitmap decodeResource(int wal) {
			int scale = 1;// this is to scale image from full size to desired
							// size
			// 2 scales 1/2, 3 scales 1/3, etc...
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = scale;
			options.inPurgeable = true;
			options.inInputShareable = true;
			return BitmapFactory.decodeResource(getResources(), wal, options);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// store the visibility state of the wallpaper
			// used to be sure we shouldn't be drawing
			this.visible = visible;
			// check to see if we should be drawing now
			if (visible) {
				handler.post(drawRunner);
			} else {
				// remove future calls to draw
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// store the visibility state of the wallpaper
			// used to be sure we shouldn't be drawing
			this.visible = false;
			// remove future calls to draw
			handler.removeCallbacks(drawRunner);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// stop receiving preference changes once this engine is gone
			getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE)
					.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// store the holder object
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
		}

		// this is where the magic happens
		private void draw() {
			// we need a lock on the holder
			// or else we might draw over the preferences
			// screen or be drawing while its being destroyed
			holder = getSurfaceHolder();
			try {
				// get the lock, get the canvas
				canvas = holder.lockCanvas();
				if (canvas != null) {

					// wrap around to the first image, then show the next one
					if (imageIndex == image.length) {
						imageIndex = 0;
					}
					canvas.drawBitmap(image[imageIndex], 0, 0, null);
					imageIndex++;
				}
			} catch (NullPointerException e) {
				// catch null pointer execeptions
			} finally {
				// make sure we don't forget to release the canvas
				// ever
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}

			// remove anything posted to handler
			handler.removeCallbacks(drawRunner);

			// draw again later, if visible
			if (visible) {
				// The preference value is used as seconds between images: the default "10" waits
				// 10 000 ms. The removal above keeps this the only queued draw.
				handler.postDelayed(drawRunner, targetFramerate * 1000);
			}
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// get the current framerate
			String frameratePref = prefs.getString("livewallpaper_framerate", "10");
			try {
				// An unparsable value is logged and the previous delay stays in effect.
				targetFramerate = Long.parseLong(frameratePref);
			} catch (NumberFormatException e) {
				Log.e("TigerLiveWallPaper", e.getMessage());
			}

			// force drawing a frame
			// its possible changes will not show until the next tick
			// otherwise
			draw();
		}

	}

	/**
	 * Held on the service, so every engine it creates reads and writes the same delay.
	 */
	private long targetFramerate = 10;

}
