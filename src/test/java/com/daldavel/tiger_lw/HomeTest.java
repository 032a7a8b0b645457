/*
 * Robolectric tests that drive Home and the wallpaper grid through clicks, back presses and dialog
 * buttons. Each test reads what an action started from the shadow application's queue of started
 * intents. Partway through some tests, checkActivities(true) checks that a missing store or app
 * leaves Home running.
 */
package com.daldavel.tiger_lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own Home,
	 * already created, started and resumed.
	 */
	private final Home home = Robolectric.buildActivity(Home.class).setup().get();
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private Intent click(int id) {
		home.findViewById(id).performClick();
		// Pops the next started intent, or returns null when the click started nothing.
		return app.getNextStartedActivity();
	}

	@Test
	public void opensWithAdAndGridOfRelatedApps() {
		assertTrue(home.findViewById(R.id.adView) instanceof AdView);
		GridView grid = home.findViewById(R.id.gridview);
		assertEquals(6, grid.getCount());
		// A null convertView makes the adapter inflate a fresh cell. Position 5 is the sixth and
		// last entry.
		TextView name = grid.getAdapter().getView(5, null, grid).findViewById(R.id.name);
		assertEquals("Birds", name.getText().toString());
		// A second Home that is only created shows that the grid already carries an animation once
		// onCreate has run.
		GridView created = Robolectric.buildActivity(Home.class).create().get().findViewById(R.id.gridview);
		assertTrue(created.getAnimation() != null);
	}

	@Test
	public void selectBgOpensWallpaperGrid() {
		assertEquals(WallPaperGrid_Screen.class.getName(), click(R.id.select_bg).getComponent().getClassName());
	}

	@Test
	public void storeSearchButtonsOpenStoreAndSurviveNoStore() {
		assertEquals("market://search?q=pub:yooapps", click(R.id.free_but).getDataString());
		assertEquals("market://search?q=pub:DaldaVel", click(R.id.more_but).getDataString());
		// From here, startActivity throws when nothing resolves the intent, as on a device with no
		// store. The null result and a Home that is still running show the failure is absorbed.
		app.checkActivities(true);
		assertNull(click(R.id.free_but));
		assertFalse(home.isFinishing());
	}

	@Test
	public void magicClocksNotInstalledOpensStorePage() {
		Intent intent = click(R.id.magicclocks);
		assertEquals("market://details?id=com.daldavel.magicclocks_lw", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void gridItemLaunchesInstalledAppOrOpensItsStorePage() {
		GridView grid = home.findViewById(R.id.gridview);
		// No flowers app is installed, so position 0 falls back to its store page.
		grid.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.daldavel.flowers_lw", app.getNextStartedActivity().getDataString());

		ComponentName birds = new ComponentName("com.daldavel.birds_lw", "com.daldavel.birds_lw.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a launcher activity for the birds package so its launch intent resolves.
		// Position 5 is Birds, as the first test shows.
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(birds);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(birds, launcher);
		grid.performItemClick(null, 5, 5);
		assertEquals(birds, app.getNextStartedActivity().getComponent());

		app.checkActivities(true);
		grid.performItemClick(null, 1, 1);
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void shareSendsStoreLinkOfThisPackage() {
		// The started intent wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = click(R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Tiger Live Wallpaper", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The trailing space checks that the package id ends there rather than being the prefix of
		// a longer name.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.daldavel.tiger_lw "));
	}

	@Test
	public void backAsksToQuitYesOpensStoreNoCloses() {
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("DaldaVel", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://search?q=DaldaVel", app.getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());

		app.checkActivities(true);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With no store, Yes still leaves Home open.
		assertFalse(home.isFinishing());

		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void wallpaperGridSetsTappedImageAsWallpaper() {
		WallPaperGrid_Screen screen = Robolectric.buildActivity(WallPaperGrid_Screen.class).setup().get();
		// The GridView is itself the content view, so it is the first child of
		// android.R.id.content.
		GridView grid = (GridView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, grid.getCount());
		// Positions are zero-based, so position 2 is the third image, wal3, which must become the
		// resource wallpaper.
		grid.performItemClick(null, 2, 2);
		assertTrue(WallpaperManager.getInstance(screen).hasResourceWallpaper(R.drawable.wal3));
	}
}
