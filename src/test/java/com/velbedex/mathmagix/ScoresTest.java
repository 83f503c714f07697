/*
 * Checks the save screen that follows a timed test and the high-score lists, reading and seeding
 * the highscores table directly through HighScoreDbHelper. A row holds the name, the score s, the
 * average seconds per question q, the difficulty d and the mode t. The save test builds
 * HighScoresActivity with the Score and Q extras a finished test sends. The list test seeds rows
 * and reads them back through the three lists of the HighScores screen.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.optionsItem;
import static com.velbedex.mathmagix.Screens.tap;
import static com.velbedex.mathmagix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Saving a score after a test, and the lists of the best ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@Before
	public void setUp() {
		Screens.fresh();
	}

	/**
	 * Joins every row as "name s q d t;" in query order. An empty table gives an empty string,
	 * which the tests use to show that nothing was saved or that everything was cleared.
	 */
	private static String rows(Context context) {
		Cursor cursor = new HighScoreDbHelper(context).getReadableDatabase().rawQuery(
				"select name, s, q, d, t from highscores", null);
		String rows = "";
		while (cursor.moveToNext()) {
			rows += cursor.getString(0) + " " + cursor.getInt(1) + " " + cursor.getFloat(2)
					+ " " + cursor.getString(3) + " " + cursor.getString(4) + ";";
		}
		cursor.close();
		return rows;
	}

	@Test
	public void savingAScoreNeedsAName() {
		GameSettings.mode = "STest";
		Intent ended = new Intent(RuntimeEnvironment.getApplication(), HighScoresActivity.class);
		ended.putExtra("Score", 40);
		ended.putExtra("Q", 5);
		HighScoresActivity save = Robolectric.buildActivity(HighScoresActivity.class, ended).setup().get();
		assertEquals("40", text(save, R.id.textviewTScores));
		assertEquals("1 min", text(save, R.id.textviewTTime));
		// The question still on screen when time ran out is not counted: 60 s over 4.
		assertEquals("avg: 15.00 sec", text(save, R.id.textviewTTimepQuestion));

		((EditText) save.findViewById(R.id.EditTextName)).setText("  ");
		// A name of only spaces counts as missing: the screen shows a toast, stores no row and
		// stays open.
		tap(save, R.id.imgSave);
		assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
		assertEquals("", rows(save));
		assertFalse(save.isFinishing());

		((EditText) save.findViewById(R.id.EditTextName)).setText("Ann");
		tap(save, R.id.imgSave);
		// No Difficulty is stored, so the row records Easy, and the t column takes the current
		// mode, STest.
		assertEquals("Ann 40 15.0 Easy STest;", rows(save));
		assertTrue(save.isFinishing());
	}

	private static void insert(SQLiteDatabase db, String name, int score, String level, String type) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("s", score);
		// Every seeded row gets the same q, since only the scores are compared.
		values.put("q", 2.5f);
		values.put("d", level);
		values.put("t", type);
		db.insert("highscores", null, values);
	}

	private static String scores(HighScores screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		String scores = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView score = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textScore);
			scores += score.getText() + " ";
		}
		return scores.trim();
	}

	@Test
	public void listsShowTheBestTwoOfEachLevelUntilCleared() {
		SQLiteDatabase db = new HighScoreDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// Three Easy math rows test the limit of two per level, and the STest and SPractice rows
		// test which squares modes the Squares list takes.
		insert(db, "A", 70, "Easy", "MathOpActivity");
		insert(db, "B", 90, "Easy", "MathOpActivity");
		insert(db, "C", 80, "Easy", "MathOpActivity");
		insert(db, "D", 50, "Difficult", "MathOpActivity");
		insert(db, "E", 40, "Medium", "MathOpActivity");
		insert(db, "F", 30, "Medium", "PercentagesActivity");
		insert(db, "G", 60, "Difficult", "STest");
		insert(db, "H", 20, "Easy", "STest");
		insert(db, "I", 99, "Easy", "SPractice");
		db.close();

		MenuScreenActivity menu = open(MenuScreenActivity.class);
		tap(menu, R.id.imgHighscores);
		HighScores screen = Screens.next(menu, HighScores.class);
		// Within each level the highest scores come first, at most two, with levels in the order
		// Easy, Medium, Difficult. That gives 90 and 80 from Easy with 70 dropped, then 40 from
		// Medium and 50 from Difficult.
		assertEquals("90 80 40 50", scores(screen, R.id.listViewMath));
		assertEquals("30", scores(screen, R.id.listViewPercentages));
		// Only STest rows appear in the Squares list; the SPractice row with 99 is left out.
		assertEquals("20 60", scores(screen, R.id.listViewSquares));

		// Options item 0 clears the scores: the lists and the table must come back empty, and the
		// screen finishes.
		optionsItem(screen, 0);
		assertEquals("Cleared!!!", ShadowToast.getTextOfLatestToast());
		assertEquals("", scores(screen, R.id.listViewMath) + scores(screen, R.id.listViewSquares));
		assertEquals("", rows(screen));
		assertTrue(screen.isFinishing());
	}
}
