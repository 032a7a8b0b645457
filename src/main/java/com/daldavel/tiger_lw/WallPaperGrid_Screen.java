/*
 * Builds five ShareObjects from the wallpaper drawables and shows them in a three-column grid made
 * in code through GridviewAdapter. A tap hands the tapped entry's drawable to WallpaperManager.
 */
package com.daldavel.tiger_lw;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the wallpaper images; tapping one sets it as the device wallpaper.
 */
public class WallPaperGrid_Screen extends Activity {
	private ArrayList<ShareObjects> listWallpapers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[] walls = { R.drawable.wal1, R.drawable.wal2, R.drawable.wal3, R.drawable.wal4, R.drawable.wal5 };
		listWallpapers = new ArrayList<ShareObjects>();
		for (int n = 0; n < walls.length; n++) {
			// Names count from 1, so walls[2] (wal3) shows as "Wallpaper 3" at grid position 2.
			// The icon field holds the drawable that is later set as the wallpaper.
			listWallpapers.add(new ShareObjects("Wallpaper " + (n + 1), walls[n], null));
		}
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setAdapter(new GridviewAdapter(this, listWallpapers));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					WallpaperManager.getInstance(getApplicationContext())
							.setResource(listWallpapers.get(position).getIconApp());
				} catch (IOException e) {
					// A failed set is only logged, and the screen stays open.
					e.printStackTrace();
				}
			}
		});
		setContentView(gridView);
	}
}
