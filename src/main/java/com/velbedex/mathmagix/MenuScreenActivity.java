/*
 * Home menu that routes to the arithmetic, percentages, squares-and-roots and high-score screens.
 * Each category click stores a mode name in the shared GameSettings.mode, which SettingsActivity
 * later checks to decide which flags it may save as "true". A category click also rewrites the
 * operation flags in the default shared preferences when they don't suit that category. Only the
 * high-scores button leaves the mode and the flags untouched. A screen-dim wake lock is acquired
 * in onResume and released in onPause.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

/*
 * A activity that takes gives a selection between three 
 * activities, math operations, squares and roots, and percentages
 */

public class MenuScreenActivity extends Activity implements OnClickListener {
	private ImageButton mathOpButton;
	private ImageButton percentButton;
	private ImageButton squaresButton;
	private ImageButton highScoresButton;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	private WakeLock wakeLock;

	@Override
	public void onClick(View view) {
		// Created on each click but committed only inside the branches that reset flags.
		prefsEditor = prefs.edit();
		if (view.getId() == R.id.imgMathop) {
			// This string must match exactly the value SettingsActivity compares against.
			GameSettings.mode = "MathOpActivity";
			// The arithmetic flags are reset only when all four are off (an unset key counts as
			// off). Then all four are turned on and the other three off; if even one is on, the
			// user's own arithmetic selection is kept.
			if ((prefs.getString("\u00c4dd", "false").equals("false"))
					&& (prefs.getString("Sub", "false").equals("false"))
					&& (prefs.getString("Mul", "false").equals("false"))
					&& (prefs.getString("Div", "false").equals("false"))) {

				prefsEditor.putString("\u00c4dd", "true");
				prefsEditor.putString("Sub", "true");
				prefsEditor.putString("Mul", "true");
				prefsEditor.putString("Div", "true");
				prefsEditor.putString("Pow", "false");
				prefsEditor.putString("Roots", "false");
				prefsEditor.putString("Percents", "false");
				prefsEditor.commit();
			}
			Intent intent = new Intent(MenuScreenActivity.this,
					MathOpActicity.class);
			startActivity(intent);

		}
		if (view.getId() == R.id.imgPercent) {
			GameSettings.mode = "PercentagesActivity";
			// If Percents is already "true", nothing is rewritten, even when other flags are also
			// on; otherwise only Percents is left on.
			if ((prefs.getString("Percents", "false").equals("false"))) {
				prefsEditor.putString("\u00c4dd", "false");
				prefsEditor.putString("Sub", "false");
				prefsEditor.putString("Mul", "false");
				prefsEditor.putString("Div", "false");
				prefsEditor.putString("Pow", "false");
				prefsEditor.putString("Roots", "false");
				prefsEditor.putString("Percents", "true");
				prefsEditor.commit();
			}
			Intent intent = new Intent(MenuScreenActivity.this,
					PercentagesActivity.class);
			startActivity(intent);
		}

		if (view.getId() == R.id.imgSquares) {
			GameSettings.mode = "SquaresActivity";
			// This check uses OR, unlike the arithmetic one: if either flag is off, both are set
			// on and all others off. For example, Pow "true" with Roots "false" resets to Pow and
			// Roots only.
			if ((prefs.getString("Pow", "false").equals("false"))
					|| (prefs.getString("Roots", "false").equals("false"))){
				prefsEditor.putString("\u00c4dd", "false");
				prefsEditor.putString("Sub", "false");
				prefsEditor.putString("Mul", "false");
				prefsEditor.putString("Div", "false");
				prefsEditor.putString("Pow", "true");
				prefsEditor.putString("Roots", "true");
				prefsEditor.putString("Percents", "false");
				prefsEditor.commit();
			}
			Intent intent = new Intent(MenuScreenActivity.this,
					SquaresActivity.class);
			startActivity(intent);
		}
		if (view.getId() == R.id.imgHighscores) {
			Intent intent = new Intent(MenuScreenActivity.this,
					HighScores.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menuscreen);
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"mathematica");
		mathOpButton = (ImageButton) findViewById(R.id.imgMathop);
		mathOpButton.setOnClickListener(this);
		percentButton = (ImageButton) findViewById(R.id.imgPercent);
		percentButton.setOnClickListener(this);
		squaresButton = (ImageButton) findViewById(R.id.imgSquares);
		squaresButton.setOnClickListener(this);
		highScoresButton = (ImageButton) findViewById(R.id.imgHighscores);
		highScoresButton.setOnClickListener(this);
		// Loaded before onCreate returns, so it is set before any click can reach onClick.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume. Unlike several sibling screens, this one is not
		// finished on pause, so it stays beneath the screens it launches.
		wakeLock.release();
		Log.e("Lock", "released");
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		Log.e("Lock", "Acquired");

	}

}
