/*
 * Runs the timed test on Robolectric's paused main looper, moving the clock with idleFor to check
 * the countdown label, the score and what happens when time runs out. startFromMenu goes through
 * the menu and MathOp screens, so the mode and flags are set the way a user would set them. The
 * first test ends with a positive score, which opens HighScoresActivity with the Score and Q
 * extras. A score of -3 only shows a toast and finishes the screen.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.answer;
import static com.velbedex.mathmagix.Screens.answerRight;
import static com.velbedex.mathmagix.Screens.next;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.tap;
import static com.velbedex.mathmagix.Screens.text;
import static com.velbedex.mathmagix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The timed test: a minute on the clock, +10 a right answer and -3 a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedTestTest {

	@Before
	public void setUp() {
		Screens.fresh();
	}

	private static MainTestActivity startFromMenu() {
		MenuScreenActivity menu = open(MenuScreenActivity.class);
		tap(menu, R.id.imgMathop);
		MathOpActicity mathOp = next(menu, MathOpActicity.class);
		tap(mathOp, R.id.imgMTest);
		MainTestActivity test = next(mathOp, MainTestActivity.class);
		return test;
	}

	@Test
	public void scoreMovesAndTheEndOpensTheSaveScreen() {
		MainTestActivity test = startFromMenu();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five simulated seconds leave 54 or 55 on the clock, depending on where the first tick
		// falls.
		assertTrue(text(test, R.id.textViewDisplayTime).matches("LefTime: 5[45]"));

		answerRight(test);
		assertEquals("Score: 10", text(test, R.id.textViewDisplayScore));
		type(test, answer(text(test, R.id.textViewQuestion)) + 1);
		tap(test, R.id.buttonSubmit);
		// One right and one wrong answer give 10 - 3 = 7.
		assertEquals("Score: 7", text(test, R.id.textViewDisplayScore));

		// Right answers until a division has been answered: every question drawn counts, division
		// too.
		int right = 1;
		boolean division;
		do {
			// The check runs before the answer, so the division question is answered too and
			// counted in right.
			division = text(test, R.id.textViewQuestion).contains("\u00f7");
			answerRight(test);
			right++;
		} while (!division && right < 500);
		assertTrue(division);

		// Sixty more simulated seconds use up the one-minute limit and end the test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		Intent scores = shadowOf(test).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), scores.getComponent().getClassName());
		// For example, 5 right answers and one wrong give a score of 47 and a Q of 6.
		assertEquals(10 * right - 3, scores.getIntExtra("Score", 0));
		assertEquals(right + 1, scores.getIntExtra("Q", 0));
		assertTrue(test.isFinishing());
	}

	@Test
	public void hardSquaresFitTheFourDigitEntry() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Difficulty", "Difficult").commit();
		MenuScreenActivity menu = open(MenuScreenActivity.class);
		tap(menu, R.id.imgSquares);
		SquaresActivity squares = next(menu, SquaresActivity.class);
		tap(squares, R.id.imgSTest);
		MainTestActivity test = next(squares, MainTestActivity.class);
		// Squares and roots take turns; every square drawn must be one that four digits can answer.
		for (int i = 0; i < 1400; i++) {
			String question = text(test, R.id.textViewQuestion);
			// Each answer must stay below 10000, the largest value four digits can enter.
			assertTrue(question, answer(question) < 10000);
			answerRight(test);
		}
		// 1400 right answers at 10 each give 14000, so no answer was rejected.
		assertEquals("Score: 14000", text(test, R.id.textViewDisplayScore));
	}

	@Test
	public void poorScoreOnlyToasts() {
		MainTestActivity test = startFromMenu();
		type(test, answer(text(test, R.id.textViewQuestion)) + 1);
		tap(test, R.id.buttonSubmit);
		assertEquals("Score: -3", text(test, R.id.textViewDisplayScore));

		// After 61 seconds with the score at -3, the end shows a toast, starts no activity and
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("Poor Performance...you need to Practice", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(test).getNextStartedActivity());
		assertTrue(test.isFinishing());
	}
}
