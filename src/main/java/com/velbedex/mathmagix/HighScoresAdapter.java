/*
 * Feeds HighScore entries to a list, filling each list_item row with the name, the score, the
 * seconds per question at two decimals and the difficulty.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HighScoresAdapter extends ArrayAdapter {
	final HighScores scores;
	Activity activity;
	ArrayList entries;

	public HighScoresAdapter(HighScores scores, Activity activity,
			ArrayList entries) {
		// The base class gets no items; getCount and getView read the entries list directly, so
		// that list must not be null.
		super(activity, android.R.layout.simple_list_item_1);
		this.scores = scores;
		this.activity = activity;
		this.entries = entries;
	}

	public int getCount() {
		return entries.size();
	}

	public View getView(int index, View reuse, ViewGroup parent) {
		HighScore entry = (HighScore) entries.get(index);
		LinearLayout holder = null;

		// A recycled row already holds the four text views, so only their text is reset; a new row
		// is inflated without a parent.
		if (reuse == null) {
			holder = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.list_item, null);
		} else {
			holder = (LinearLayout) reuse;
		}

		((TextView) holder.findViewById(R.id.textName)).setText(entry.getName());
		((TextView) holder.findViewById(R.id.textScore)).setText(entry.getScore()
				+ "");
		((TextView) holder.findViewById(R.id.textQuestion)).setText(String
				.format("%.2f", entry.getSecondsPerQuestion()) + "");
		((TextView) holder.findViewById(R.id.textDifficulty)).setText(entry
				.getDifficulty());
		return holder;
	}
}
