/*
 * Edits which problem types are enabled and the difficulty level, both kept in the default shared
 * preferences. onCreate loads seven string flags into checkboxes and the difficulty into a radio
 * group. Save writes them all back and closes; Cancel closes without writing. A flag is saved as
 * "true" only when its box is checked and GameSettings.mode, set by earlier screens, names a
 * category that permits it, so boxes outside the current category are saved "false" whatever their
 * state. A screen-dim wake lock is held from onResume to onPause.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/*
 * This activity takes the signals given by the settings button,
 * and lets the user make the selections on what type of math problems 
 * to display and what difficulty level to have.  Also, saves the users
 * preferences for the next run.
 * 
 */


public class SettingsActivity extends Activity implements OnClickListener {
	private CheckBox addCheckBox;
	private CheckBox subCheckBox;
	private CheckBox mulCheckBox;
	private CheckBox divCheckBox;
	private CheckBox powCheckBox;
	private CheckBox rootsCheckBox;
	private CheckBox percentsCheckBox;
	private Button saveButton;
	private Button cancelButton;

	SharedPreferences prefs;
	private Editor prefsEditor;
	private RadioGroup difficultyGroup;
	/**
	 * Resolved on Save from the id the group reports as checked.
	 */
	private RadioButton selectedRadio;
	private WakeLock wakeLock;

	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.checkBoxAdd) {
		}
		/*
		 *This code lets you flag which math problems you want displayed
		 */
		if (view.getId() == R.id.buttonSave) {
			// One editor gathers all eight values, so they are written together by the single
			// commit below.
			prefsEditor = prefs.edit();
			// Each flag is stored "true" only when both the box and the mode agree. For example,
			// with mode "PercentagesActivity", a checked Add box is saved as "false".
			if (addCheckBox.isChecked()&&(GameSettings.mode.equals("MathOpActivity"))) {
				prefsEditor.putString("\u00c4dd", "true");
			} else {
				prefsEditor.putString("\u00c4dd", "false");
			}
			if (subCheckBox.isChecked()&&(GameSettings.mode.equals("MathOpActivity"))) {
				prefsEditor.putString("Sub", "true");
			} else {
				prefsEditor.putString("Sub", "false");
			}
			if (mulCheckBox.isChecked()&&(GameSettings.mode.equals("MathOpActivity"))) {
				prefsEditor.putString("Mul", "true");
			} else {
				prefsEditor.putString("Mul", "false");
			}
			if (divCheckBox.isChecked()&&(GameSettings.mode.equals("MathOpActivity"))) {
				prefsEditor.putString("Div", "true");
			} else {
				prefsEditor.putString("Div", "false");
			}
			// Pow is accepted under seven mode names (SquaresActivity, STest, eightyActivity,
			// hundredActivity, onePractice, eightyPractice, hundredPractice). Roots below is
			// accepted only under SquaresActivity.
			if (powCheckBox.isChecked()&&
					((GameSettings.mode.equals("SquaresActivity")||
					(GameSettings.mode.equals("STest"))||
					(GameSettings.mode.equals("eightyActivity")||
					(GameSettings.mode.equals("hundredActivity")||
					(GameSettings.mode.equals("onePractice")||
					(GameSettings.mode.equals("eightyPractice")||
					(GameSettings.mode.equals("hundredPractice")))))))))
			{
				
				prefsEditor.putString("Pow", "true");
			} else {
				prefsEditor.putString("Pow", "false");
			}
			if (rootsCheckBox.isChecked()&&(GameSettings.mode.equals("SquaresActivity"))) {
				prefsEditor.putString("Roots", "true");
			} else {
				prefsEditor.putString("Roots", "false");
			}
			if (percentsCheckBox.isChecked()&&(GameSettings.mode.equals("PercentagesActivity"))) {
				prefsEditor.putString("Percents", "true");
			} else {
				prefsEditor.putString("Percents", "false");
			}
			// Difficulty is stored as the selected button's label text, which onCreate compares
			// with "Easy", "Medium" and "Difficult" when reloading.
			selectedRadio = (RadioButton)findViewById(difficultyGroup.getCheckedRadioButtonId());
			prefsEditor.putString("Difficulty", selectedRadio.getText().toString());
			// The commit runs before finish, so the screen that reappears reads the new values.
			prefsEditor.commit();
			this.finish();
		/*
		 * This code is here if the user changes there mind
		 */
		}else if (view.getId() == R.id.buttonCancel) {
			this.finish();
		}


	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);

		PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = manager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"mathematica");

		// Must be loaded before the checkboxes below read their initial states from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		difficultyGroup = (RadioGroup)findViewById(R.id.radioDifficultyLevel);
		// Selection of which problem to display
		addCheckBox = (CheckBox) findViewById(R.id.checkBoxAdd);
		// A missing key defaults to "true" here, whereas the menu screens treat a missing key as
		// "false", so on first run every box shows checked.
		String prefValue = prefs.getString("\u00c4dd", "true");
		Log.e("prefValue", prefValue + "");
		addCheckBox.setOnClickListener(this);
		if (prefValue.equals("true")) {
			addCheckBox.setChecked(true);
		} else
			addCheckBox.setChecked(false);
		subCheckBox = (CheckBox) findViewById(R.id.checkBoxSub);
		subCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Sub", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			subCheckBox.setChecked(true);
		} else
			subCheckBox.setChecked(false);
		mulCheckBox = (CheckBox) findViewById(R.id.checkBoxMul);
		mulCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Mul", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			mulCheckBox.setChecked(true);
		} else
			mulCheckBox.setChecked(false);
		divCheckBox = (CheckBox) findViewById(R.id.checkBoxDiv);
		divCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Div", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			divCheckBox.setChecked(true);
		} else
			divCheckBox.setChecked(false);
		powCheckBox = (CheckBox) findViewById(R.id.checkBoxPow);
		powCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Pow", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			powCheckBox.setChecked(true);
		} else
			powCheckBox.setChecked(false);
		rootsCheckBox = (CheckBox) findViewById(R.id.checkBoxRoots);
		rootsCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Roots", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			rootsCheckBox.setChecked(true);
		} else
			rootsCheckBox.setChecked(false);
		percentsCheckBox = (CheckBox) findViewById(R.id.checkBoxPercents);
		percentsCheckBox.setOnClickListener(this);
		prefValue = prefs.getString("Percents", "true");
		Log.e("prefValue", prefValue + "");
		if (prefValue.equals("true")) {
			percentsCheckBox.setChecked(true);
		} else
			percentsCheckBox.setChecked(false);
		
		// A stored value other than the three known labels leaves the group as the layout defines
		// it.
		prefValue=prefs.getString("Difficulty", "Easy");
		
		if (prefValue.equals("Easy")){
			difficultyGroup.check(R.id.radioEasy);
		}else if (prefValue.equals("Medium")){
			difficultyGroup.check(R.id.radioMedium);
		}else if (prefValue.equals("Difficult")){
			difficultyGroup.check(R.id.radioDifficult);
		}

		saveButton = (Button) findViewById(R.id.buttonSave);
		saveButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.buttonCancel);
		cancelButton.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock acquired in onResume, keeping the pair balanced across pauses.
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
