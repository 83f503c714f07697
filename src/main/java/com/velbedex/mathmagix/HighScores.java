/*
 * Reads saved scores from the highscores table and shows them in three lists, each fed by one
 * value of column t. onCreate creates the three score lists and binds each one to its own
 * HighScoresAdapter. Every onResume then refills those same list objects through loadScores, which
 * takes at most two rows per difficulty in Easy, Medium, Difficult order, each level sorted by
 * score from highest down. The options menu has one item that deletes every stored score and
 * closes the screen. A screen-dim wake lock is held from onResume until onPause.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Shows the top high scores of each game type and difficulty level
 *
 */
public class HighScores extends Activity {

	private ListView mathListView, percentagesListView, squaresListView;
	private HighScoresAdapter mathAdapter, percentagesAdapter, squaresAdapter;
	/**
	 * Backing lists handed to the adapters in initAdapters. loadScores changes them in place, so
	 * each list must be created once and never replaced, or its adapter would keep showing the old
	 * object.
	 */
	private ArrayList mathScores, percentagesScores, squaresScores;
	/**
	 * Counts rows taken for the current difficulty query. It is reset to 0 before each of the nine
	 * queries and capped at 2 by the loop conditions.
	 */
	private int resultCount;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so it is held only while
	 * this screen is in front.
	 */
	private PowerManager.WakeLock wakeLock;
 
	/**
	 * Binds each ListView to an adapter over its score list. The lists must already exist;
	 * onCreate creates them just before calling this.
	 */
	private void initAdapters(){
		mathListView = (ListView) findViewById(R.id.listViewMath);
		mathAdapter = new HighScoresAdapter(this, HighScores.this, mathScores);
		mathListView.setAdapter(mathAdapter);
		
		percentagesListView = (ListView) findViewById(R.id.listViewPercentages);
		percentagesAdapter = new HighScoresAdapter(this, HighScores.this, percentagesScores);
		percentagesListView.setAdapter(percentagesAdapter);
		
		squaresListView = (ListView) findViewById(R.id.listViewSquares);
		squaresAdapter = new HighScoresAdapter(this, HighScores.this, squaresScores);
		squaresListView.setAdapter(squaresAdapter);
	}
	
	/**
	 * A null where clause makes delete remove every row. The reload then empties the bound lists
	 * before the toast shows and the screen finishes.
	 */
	private void clearScores() {
		SQLiteDatabase db = new HighScoreDbHelper(this).getWritableDatabase();
		db.delete("highscores", null, null);
		db.close();
		loadScores();
		Toast.makeText(this, "Cleared!!!", Toast.LENGTH_SHORT).show();
		finish();
	}

	
	/**
	 * Query the high scores from the database
	 */
	private void loadScores() {
		// One connection serves all nine queries and is closed at the end of this method. Each
		// call opens it through a new helper.
		SQLiteDatabase db = new HighScoreDbHelper(this).getWritableDatabase();
		Cursor cursor;
		
		//start from empty lists so that resuming does not add the scores again
		mathScores.clear();
		percentagesScores.clear();
		squaresScores.clear();
		
		//highscores for mathOp - easy level
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'MathOpActivity' and d = 'Easy'", null, null, null, " s desc");
		
		// The query sorts by column s descending, so the first rows read are the best scores of
		// this level. Only two are kept: scores 90, 75 and 60 yield 90 and 75.
		resultCount = 0;
		// The loop condition also stops at the end of the rows, so an empty result adds nothing.
		// Otherwise moveToFirst places the cursor on the top row.
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				// Column indexes are looked up by name, so the reads do not depend on the order of
				// the projection array.
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				// The q column holds seconds per question.
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));

				score.setName(name);
				score.setScore(totalScore);
				score.setSecondsPerQuestion(secondsPerQuestion);
				score.setDifficulty(difficulty);				
				mathScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}		
		// The math list receives Easy rows first, then Medium, then Difficult, so it shows at most
		// six rows grouped by level.
		mathAdapter.notifyDataSetChanged();
		cursor.close();
		
		//highscores for mathOp - medium level
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'MathOpActivity' and d = 'Medium'", null, null, null, " s desc");
			
		// Same read as the Easy block, for rows stored with d = 'Medium'. These rows are appended
		// after the Easy rows in mathScores.
		resultCount = 0;
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				mathScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		mathAdapter.notifyDataSetChanged();
		cursor.close();
	
		//highscores for mathOp - hard level
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'MathOpActivity' and d = 'Difficult'", null, null, null, " s desc");
		
		// Last math level. Its rows follow the Medium rows, and the difficulty string must match
		// exactly what was saved in column d.
		resultCount = 0;
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				
				mathScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		mathAdapter.notifyDataSetChanged();
		cursor.close();
	
		//highscores for percentages - easy level
		resultCount = 0;
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'PercentagesActivity' and d = 'Easy'", null, null, null, " s desc");
	
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				percentagesScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		percentagesAdapter.notifyDataSetChanged();
		cursor.close();
		
		//highscores for percentages - medium level
		resultCount = 0;
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d"}, 
				"t = 'PercentagesActivity' and d = 'Medium'", null, null, null, " s desc");
		
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				percentagesScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		percentagesAdapter.notifyDataSetChanged();
		cursor.close();

		//highscores for percentages - hard level
		resultCount = 0;
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'PercentagesActivity' and d = 'Difficult'", null, null, null, " s desc");
		
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				percentagesScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		percentagesAdapter.notifyDataSetChanged();
		cursor.close();
		
		//highscores for sTest - easy level
		resultCount = 0;
		// Rows whose t is 'STest' fill squaresScores, again up to two per level in Easy, Medium,
		// Difficult order.
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'STest' and d = 'Easy'", null, null, null, " s desc");
		
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				squaresScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		squaresAdapter.notifyDataSetChanged();
		cursor.close();
		
		
		//highscores for sTest - medium level
		resultCount = 0;
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'STest' and d = 'Medium'", null, null, null, " s desc");
		
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				squaresScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		squaresAdapter.notifyDataSetChanged();
		cursor.close();
		
		//highscores for sTest - hard level
		resultCount = 0;
		cursor = db.query("highscores", new String[] { 
				"name", "s", "q", "d" }, 
				"t = 'STest' and d = 'Difficult'", null, null, null, " s desc");
		
		if (!cursor.isAfterLast()) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast() && resultCount<2) 
			{
				HighScore score = new HighScore();
				String name = cursor.getString(cursor.getColumnIndex("name"));
				int totalScore = cursor.getInt(cursor.getColumnIndex("s"));
				String difficulty = cursor.getString(cursor.getColumnIndex("d"));
				float secondsPerQuestion = cursor.getFloat(cursor.getColumnIndex("q"));

				score.setName(name);
				score.setScore(totalScore);
				score.setDifficulty(difficulty);
				score.setSecondsPerQuestion(secondsPerQuestion);
				squaresScores.add(score);
				cursor.moveToNext();
				resultCount++;
			}
		}
		
		squaresAdapter.notifyDataSetChanged();
		cursor.close();
		
		// The shared connection is closed only after every cursor has been closed.
		db.close();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.displayscores);
		
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		
		// The lists start empty. They are first filled by the loadScores call in onResume, which
		// runs after onCreate.
		mathScores = new ArrayList();
		percentagesScores = new ArrayList();
		squaresScores = new ArrayList();
		initAdapters();
	}
	
	/**
	 * Adds a new menu "Clear Scores".
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected matches the item by this title text, so the two strings must stay
		// equal.
		menu.add("Clear Scores");
		return true;
	}
	
	/** 
	 * Calls clearScores when menu item is clicked.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Clear Scores"))
			clearScores();
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		Log.e("Lock","released");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();		
		// Reloading on every resume picks up scores saved while this screen was away. loadScores
		// clears the lists first so rows are not doubled.
		loadScores();
		Log.e("Lock","Acquired");
	}
	
}
