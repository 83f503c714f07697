/*
 * Menu screen for the squares topic: taps on its image buttons open the methodology, practice or
 * test screen, setting the shared GameSettings.mode first for practice and test. A long press on
 * the help button opens a context menu, and the options menu offers matching settings, exit and
 * music actions; the music action flips an ON/OFF string in the default shared preferences. A
 * dim-screen wake lock is held between onResume and onPause, and onPause also finishes the
 * activity.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

public class SquaresActivity extends Activity implements View.OnClickListener {
	private ImageButton practiceButton,testButton, methodologyButton;
	private ImageButton helpButton;
	/**
	 * Created once in onCreate, acquired in every onResume and released in every onPause, so each
	 * hold is paired with one release.
	 */
	private PowerManager.WakeLock wakeLock;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String musicState;

	/**
	 * handleMenuItem matches these items by their title text, so the strings here and there must
	 * stay identical.
	 */
	private void addMenuItems(Menu menu) {
		menu.add("Settings");
		menu.add("Music On/Off");
		menu.add("Back");
	}

	private boolean handleMenuItem(MenuItem item) {
		boolean handled = true;

		if (item.getTitle().equals("Settings")) {
			startActivity(new Intent(this, SettingsActivity.class));
			this.finish();
		} else if (item.getTitle().equals("Music On/Off")) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			// The preference key is whatever GameSettings.musicSetting holds, and a missing entry
			// reads as OFF, so the first toggle writes ON; a stored ON becomes OFF, and anything
			// else becomes ON.
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
			if (musicState.equals("ON")) {
				prefsEditor.putString(GameSettings.musicSetting, "OFF");
				Toast.makeText(this, "Music turned OFF", Toast.LENGTH_LONG)
						.show();
			} else {
				prefsEditor.putString(GameSettings.musicSetting, "ON");
				Toast.makeText(this, "Music turned ON", Toast.LENGTH_LONG)
						.show();
			}
			// commit stores the change before returning, so the re-read below already sees the
			// toggled value.
			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
		} else if (item.getTitle().equals("Back")) {
			this.finish();
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	public void onClick(View v) {
		// A tap on help only shows a hint; its menu opens on the long press registered in
		// onCreate.
		if (v.getId() == R.id.imageButton1) {
			Toast.makeText(this, "Long press for menu options!!!",
					Toast.LENGTH_LONG).show();
		}

		else if (v.getId() == R.id.imgSPractice) {
			// mode is a static shared field, so it is set before the next screen starts; the
			// methodology button leaves it unchanged.
			GameSettings.mode = "SPractice";
			startActivity(new Intent(this, MainActivity.class));}
			else if(v.getId() == R.id.imgSMethodlogy)
			{	
			startActivity(new Intent(this, MethodlogyActivity.class));
			
			
		} else if (v.getId() == R.id.imgSTest) {
			GameSettings.mode = "STest";
			startActivity(new Intent(this, MainTestActivity.class));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return handleMenuItem(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.squares);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		methodologyButton = (ImageButton) findViewById(R.id.imgSMethodlogy	); // Methodology
		methodologyButton.setOnClickListener(this);
		practiceButton = (ImageButton) findViewById(R.id.imgSPractice); // Practice
		practiceButton.setOnClickListener(this);
		testButton = (ImageButton) findViewById(R.id.imgSTest); // Test
		testButton.setOnClickListener(this);
		helpButton = (ImageButton) findViewById(R.id.imageButton1); // Info
		helpButton.setOnClickListener(this);
		registerForContextMenu(helpButton);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		addMenuItems(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			this.finish();
		} else if (item.getItemId() == R.id.menu_exit) {
			this.finish();
		} else if (item.getItemId() == R.id.music_settings) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
			if (musicState.equals("ON")) {
				prefsEditor.putString(GameSettings.musicSetting, "OFF");
				Toast.makeText(this, "Music turned OFF", Toast.LENGTH_LONG)
						.show();
			} else {
				prefsEditor.putString(GameSettings.musicSetting, "ON");
				Toast.makeText(this, "Music turned ON", Toast.LENGTH_LONG)
						.show();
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
		// Finishing on every pause means that starting practice, test or settings closes this
		// screen, so going back from them skips it.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		Log.e("Lock", "Acquired");
	}

}
