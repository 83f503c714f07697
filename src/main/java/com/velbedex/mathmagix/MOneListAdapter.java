/*
 * Shows MOneActivity's list of strings, each row a vertical LinearLayout built in code around one
 * large white TextView on the listview drawable.
 */
package com.velbedex.mathmagix;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MOneListAdapter extends ArrayAdapter {
	final MOneActivity activity;
	Context context;
	ArrayList items;

	public MOneListAdapter(MOneActivity activity, Context context,
			ArrayList items) {
		// No items go to the base class; getCount and getView use the items list directly.
		super(context, android.R.layout.simple_list_item_1);

		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public View getView(int index, View reuse, ViewGroup parent) {
		TextView item = null;
		LinearLayout holder = null;

		if (reuse == null) {
			holder = new LinearLayout(context);
			holder.setOrientation(LinearLayout.VERTICAL);

			item = new TextView(context);
			item.setTextColor(Color.WHITE);
			item.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.listview));
			item.setTextSize(25);
			holder.addView(item);
		} else {
			// A recycled row is one built above, so its first child is the TextView and only its
			// text needs changing.
			holder = (LinearLayout) reuse;
			item = (TextView) holder.getChildAt(0);
		}

		String entry = (String) items.get(index);

		item.setText(entry);

		return holder;
	}

}
