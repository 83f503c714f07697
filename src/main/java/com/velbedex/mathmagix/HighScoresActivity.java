/*
 * Shows the result of a finished one-minute round and stores it as a high score under a name the
 * user types. onCreate reads the Score and Q extras from the starting intent, derives seconds per
 * question, and fills the three text views. Pressing save with a non-blank name inserts one row
 * into highscores, tagged with the Difficulty preference and GameSettings.mode, then closes the
 * screen. HighScores lists only rows whose tag and difficulty match its query strings.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Score view
 * 
 * Allows user to input name and save the high score
 *
 */
public class HighScoresActivity extends Activity implements View.OnClickListener{

	private TextView scoreText, timeText, avgText;
	private EditText nameInput;
	private ImageButton saveButton;
	private int score;
	private int questionCount;
	private float secondsPerQuestion;
	
	private SharedPreferences prefs;
	private PowerManager.WakeLock wakeLock;
	
	/**
	 * Save the name, score, seconds per question, difficulty level and game type in database 
	 */
	private void saveScore() {
		SQLiteDatabase db = new HighScoreDbHelper(this).getWritableDatabase();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ContentValues values = new ContentValues();
		values.put("name", nameInput.getText().toString());
		values.put("s", score);
		values.put("q", secondsPerQuestion);
		// Column d falls back to Easy when no Difficulty preference is stored. Column t takes
		// whatever GameSettings.mode holds at save time.
		values.put("d", prefs.getString("Difficulty", "Easy"));		
		values.put("t", GameSettings.mode);
		db.insert("highscores", null, values);
		db.close();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgSave) 
		{
			Log.e("Type",""+GameSettings.mode);
			// Only names that are blank after trimming are rejected. The stored name is the
			// untrimmed text.
			if (nameInput.getText().toString().trim().equals(""))
				Toast.makeText(this, "Enter your name", Toast.LENGTH_LONG).show();
			else
			{
				saveScore();
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.highscores);
		
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		
		scoreText = (TextView)findViewById(R.id.textviewTScores);
		timeText = (TextView)findViewById(R.id.textviewTTime);
		avgText = (TextView)findViewById(R.id.textviewTTimepQuestion);
		nameInput = (EditText)findViewById(R.id.EditTextName);
		saveButton = (ImageButton)findViewById(R.id.imgSave);
		saveButton.setOnClickListener(this);
        
		Intent i = getIntent();
		//Get the score,question number info
		score = i.getIntExtra("Score", 0);
		// Q defaults to 0 when the extra is absent. The average divides 60 seconds by Q minus one:
		// Q = 11 gives 60 / 10 = 6.0, shown as avg: 6.00 sec.
		questionCount = i.getIntExtra("Q", 0);
		//the time is fixed at 60 seconds
		
		secondsPerQuestion = 60.0F / (questionCount - 1);
		scoreText.setText(score + "");
		timeText.setText("1 min");
		String avg = String.format("%.2f", secondsPerQuestion);
		avgText.setText("avg: " + avg + " sec");
		
	}
	
	/**
	 * Release the wake lock while paused
	 */
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		Log.e("Lock","released");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume acquires the lock, matching the release in onPause.
		wakeLock.acquire();		

		Log.e("Lock","Acquired");
	}
}
