/*
 * Adapts a shared list of ShareObjects to a grid: the count and items are read straight from the
 * list, and each cell shows the entry's icon resource and name.
 */
package com.daldavel.tiger_lw;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid cells showing each entry's icon and name; grid position N is entry N of the list.
 */
public class GridviewAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<ShareObjects> listShareObj;

	public GridviewAdapter(Activity activity, ArrayList<ShareObjects> listShareObj) {
		this.activity = activity;
		this.listShareObj = listShareObj;
	}

	@Override
	public int getCount() {
		return listShareObj.size();
	}

	@Override
	public ShareObjects getItem(int position) {
		return listShareObj.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so click listeners receive the same number as both
		// position and id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused and only refilled below. A new one is inflated with
		// attachToRoot false because the grid adds the cell itself.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		ShareObjects item = listShareObj.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getIconApp());
		((TextView) convertView.findViewById(R.id.name)).setText(item.getNameApp());
		return convertView;
	}
}
