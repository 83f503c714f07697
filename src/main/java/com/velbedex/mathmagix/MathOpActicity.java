/*
 * Lets the user choose between practice and test screens for the four arithmetic operations. It
 * also offers Settings, a music toggle and Back, both through a long-press context menu on the
 * help button and through the options menu. onCreate wires the buttons and loads the default
 * shared preferences that onClick and the menus read and write. onResume acquires a screen-dim
 * wake lock and onPause releases it, so the lock is held only while this screen is in front.
 * Before either screen starts, onClick makes sure at least one arithmetic flag is "true".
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

public class MathOpActicity extends Activity implements OnClickListener {

	private ImageButton practiceButton;
	private ImageButton testButton;
	private ImageButton helpButton;
	private SharedPreferences prefs;
	private Editor prefsEditor;
	/**
	 * Copy of the music preference, refreshed each time the context menu toggles it.
	 */
	private String musicState;
	private WakeLock wakeLock;

	/**
	 * These titles are the exact strings handleContextItem compares against, so a title changed
	 * here must also be changed there.
	 */
	private void populateContextMenu(Menu menu) {
		menu.add("Settings");
		menu.add("Music On/Off");
		menu.add("Back");
	}

	/**
	 * Dispatches on the item's title text and returns true only for the three titles added in
	 * populateContextMenu; any other item is reported as unhandled.
	 */
	private boolean handleContextItem(MenuItem item) {
		boolean processed = false;

		if (item.getTitle().equals("Settings")) {
			Intent settingsIntent = new Intent(MathOpActicity.this,
					SettingsActivity.class);
			startActivity(settingsIntent);
			// Finishing here means that leaving Settings returns to the screen beneath this one
			// rather than to this screen.
			finish();
			processed = true;
		}

		else if (item.getTitle().equals("Music On/Off")) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			// Any stored value other than "ON", including the "OFF" default when the key is unset,
			// is flipped to "ON"; only "ON" becomes "OFF".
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
			// commit writes synchronously, so the read on the next line already sees the new
			// value.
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
		// A fresh editor is made on each click; its edits are persisted only by the commit in the
		// practice and test branches.
		prefsEditor = prefs.edit();
		if (view.getId() == R.id.imageButton1) {
			Toast toast = Toast.makeText(this, "Long press for menu options!!!",
					Toast.LENGTH_LONG);
			toast.show();
		}
		if (view.getId() == R.id.imgMPractice) {
			// If no arithmetic flag is "true" (a missing key counts as "false"), addition is
			// switched on so at least one operation is enabled. The commit follows startActivity,
			// but the new screen is only created after this handler returns.
			if ((prefs.getString("\u00c4dd", "false").equals("false"))
					&& (prefs.getString("Sub", "false").equals("false"))
					&& (prefs.getString("Mul", "false").equals("false"))
					&& (prefs.getString("Div", "false").equals("false"))) {
				prefsEditor.putString("\u00c4dd", "true");
			}
			Intent intent = new Intent(MathOpActicity.this, MainActivity.class);
			startActivity(intent);
			prefsEditor.commit();
		}
		if (view.getId() == R.id.imgMTest) {
			if ((prefs.getString("\u00c4dd", "false").equals("false"))
					&& (prefs.getString("Sub", "false").equals("false"))
					&& (prefs.getString("Mul", "false").equals("false"))
					&& (prefs.getString("Div", "false").equals("false"))) {
				prefsEditor.putString("\u00c4dd", "true");
			}
			Intent intent = new Intent(MathOpActicity.this,
					MainTestActivity.class);
			startActivity(intent);
			prefsEditor.commit();
		}
	}

	// Context Menu
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Its return value tells the framework whether the selection was consumed.
		return handleContextItem(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mathop);
		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is only created here; it is held from onResume to onPause.
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"mathematica");
		practiceButton = (ImageButton) findViewById(R.id.imgMPractice);
		practiceButton.setOnClickListener(this);
		testButton = (ImageButton) findViewById(R.id.imgMTest);
		testButton.setOnClickListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		helpButton = (ImageButton) findViewById(R.id.imageButton1);
		helpButton.setOnClickListener(this);
		// Only the help button opens the context menu on a long press; a plain click on it just
		// shows a toast saying so.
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
		// Each id is checked on its own, and every path still ends in the superclass call, whose
		// result is returned.
		if (item.getItemId() == R.id.menu_settings) {
			Intent settingsIntent = new Intent(MathOpActicity.this,
					SettingsActivity.class);
			startActivity(settingsIntent);
			finish();
		}

		if (item.getItemId() == R.id.menu_exit) {
			finish();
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
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		Log.e("Lock", "released");
		// Finishing on pause keeps this screen out of the back stack once anything covers it,
		// including the screens it starts itself.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		Log.e("Lock", "Acquired");

	}
}
