/*
 * Category screen with three method buttons, each of which sets GameSettings.mode, starts its own
 * screen and finishes this one. It shares the long-press context menu on the help button and the
 * options menu with the other category screens, offering Settings, a music toggle and Back or
 * exit. The music toggle flips the music preference between "ON" and "OFF" in the default shared
 * preferences and shows a toast. A screen-dim wake lock is held from onResume to onPause.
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
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

public class MethodlogyActivity extends Activity implements OnClickListener {

	private ImageButton oneButton;
	private ImageButton eightyButton;
	private ImageButton hundredButton;
	private ImageButton helpButton;
	private WakeLock wakeLock;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	/**
	 * Copy of the music preference, refreshed each time the context menu toggles it.
	 */
	private String musicState;

	/**
	 * handleContextItem matches these exact titles, so the two must change together.
	 */
	private void populateContextMenu(Menu menu) {
		menu.add("Settings");
		menu.add("Music On/Off");
		menu.add("Back");
	}

	/**
	 * Returns true only for the three known titles; anything else is reported as unhandled to the
	 * framework.
	 */
	private boolean handleContextItem(MenuItem item) {
		boolean processed = false;

		if (item.getTitle().equals("Settings")) {
			Intent settingsIntent = new Intent(MethodlogyActivity.this,
					SettingsActivity.class);
			startActivity(settingsIntent);
			// Unlike the options-menu Settings item in this class, this path also finishes the
			// screen, so leaving Settings goes back past it.
			finish();
			processed = true;
		}

		else if (item.getTitle().equals("Music On/Off")) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			// An unset key reads as "OFF", so the first toggle turns music "ON".
			musicState = prefs.getString(GameSettings.musicSetting,
					"OFF");
			processed = true;
			if (musicState.equals("ON")) {
				prefsEditor
						.putString(GameSettings.musicSetting, "OFF");
				Toast toast = Toast.makeText(this, "Music turned OFF",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				prefsEditor
						.putString(GameSettings.musicSetting, "ON");
				Toast toast = Toast.makeText(this, "Music turned ON",
						Toast.LENGTH_LONG);
				toast.show();
			}
			// Written synchronously, so the re-read below sees the toggled value.
			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting,
					"OFF");
		}

		else if (item.getTitle().equals("Back")) {
			finish();
			processed = true;
		}
		return processed;
	}

	@Override
	public void onClick(View view) {
		// The branches are independent checks on the view id; the help button only shows a toast
		// because its actions live in the long-press menu.
		if (view.getId() == R.id.imageButton1) {
			Toast toast = Toast.makeText(this, "Long press for menu options!!!",
					Toast.LENGTH_LONG);
			toast.show();
		}
		if (view.getId() == R.id.imgMOne) {
			// "SquaresActivity" is the only mode SettingsActivity accepts for both Pow and Roots;
			// the eighty and hundred modes set below allow only Pow.
			GameSettings.mode = "SquaresActivity";
			Intent intent = new Intent(MethodlogyActivity.this,
					MOneActivity.class);
			startActivity(intent);
			// Finishing means that backing out of the method screen does not return here.
			finish();
		}
		if (view.getId() == R.id.imgMEighty) {
			GameSettings.mode = "eightyActivity";
			Intent intent = new Intent(MethodlogyActivity.this,
					MEightyActivity.class);
			startActivity(intent);
			finish();
		}

		if (view.getId() == R.id.imgMHundred) {
			GameSettings.mode = "hundredActivity";
			Intent intent = new Intent(MethodlogyActivity.this,
					MHundredActivity.class);
			startActivity(intent);
			finish();
		}
	}

	// Context Menu
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Delegates to handleContextItem, whose boolean tells the framework whether the item was
		// consumed.
		return handleContextItem(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.methodlogy);
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created once per activity instance and used only by the onResume/onPause pair.
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"mathematica");
		oneButton = (ImageButton) findViewById(R.id.imgMOne);
		oneButton.setOnClickListener(this);
		eightyButton = (ImageButton) findViewById(R.id.imgMEighty);
		eightyButton.setOnClickListener(this);
		hundredButton = (ImageButton) findViewById(R.id.imgMHundred);
		hundredButton.setOnClickListener(this);
		helpButton = (ImageButton) findViewById(R.id.imageButton1);
		helpButton.setOnClickListener(this);
		// Long-pressing the help button opens the menu filled by populateContextMenu.
		registerForContextMenu(helpButton);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		populateContextMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	// Settings from the trigger menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts Settings without finishing, so the user comes back here after Save or Cancel.
		if (item.getItemId() == R.id.menu_settings) {
			Intent settingsIntent = new Intent(MethodlogyActivity.this,
					SettingsActivity.class);
			startActivity(settingsIntent);
		}

		if (item.getItemId() == R.id.menu_exit) {
			this.finish();
		}

		if (item.getItemId() == R.id.music_settings) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			musicState = prefs.getString(GameSettings.musicSetting,
					"OFF");

			if (musicState.equals("ON")) {
				prefsEditor
						.putString(GameSettings.musicSetting, "OFF");
				Toast toast = Toast.makeText(this, "Music turned OFF",
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				prefsEditor
						.putString(GameSettings.musicSetting, "ON");
				Toast toast = Toast.makeText(this, "Music turned ON",
						Toast.LENGTH_LONG);
				toast.show();
			}
			prefsEditor.commit();
		}
		// Handled items still fall through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the acquire in onResume; this screen is not finished on pause.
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
