package com.daldavel.tiger_lw;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings written here go to the file the wallpaper engine listens to, so changes trigger a
 * redraw.
 */
public class LiveWallpaperSettingsAdvanced extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// set the shared preferences file on which to pull values
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.SHARED_PREFS_NAME);
		// load preferences from xml
		addPreferencesFromResource(R.xml.livewallpaper_settings_advanced);
	}
}
