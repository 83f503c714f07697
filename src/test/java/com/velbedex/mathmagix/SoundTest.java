/*
 * Checks that the music setting gates the sounds of the practice quiz and the timed test. The
 * setting is stored as ON or OFF under GameSettings.musicSetting. After each answer the test reads
 * the playing field of the matching player. setUp picks the arithmetic mode, so every question is
 * one that Screens.answer can solve.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.answer;
import static com.velbedex.mathmagix.Screens.answerRight;
import static com.velbedex.mathmagix.Screens.contextItem;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.optionsItem;
import static com.velbedex.mathmagix.Screens.tap;
import static com.velbedex.mathmagix.Screens.text;
import static com.velbedex.mathmagix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Music On/Off and the sounds that answers make.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Before
	public void setUp() {
		Screens.fresh();
		GameSettings.mode = "MathOpActivity";
	}

	private static String music(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(GameSettings.musicSetting, "unset");
	}

	private static void answerWrong(Activity activity) {
		// One more than the right answer is always a wrong answer.
		type(activity, answer(text(activity, R.id.textViewQuestion)) + 1);
		tap(activity, R.id.buttonSubmit);
	}

	@Test
	public void practiceSoundsOnlyWithMusicOn() {
		MainActivity quiz = open(MainActivity.class);
		// Music is unset after fresh, so a right answer plays nothing.
		answerRight(quiz);
		assertFalse(quiz.correctSound.playing);

		optionsItem(quiz, R.id.music_settings);
		assertEquals("Music turned ON", ShadowToast.getTextOfLatestToast());
		assertEquals("ON", music(quiz));
		answerRight(quiz);
		assertTrue(quiz.correctSound.playing);
		answerWrong(quiz);
		assertTrue(quiz.wrongSound.playing);
		assertFalse(quiz.timeoutSound.playing);
		// A fifth digit goes past the four-digit entry. It plays the timeout sound in practice,
		// and the reset sound in the timed test.
		type(quiz, 12345);
		assertTrue(quiz.timeoutSound.playing);

		contextItem(quiz, "Music On/Off");
		assertEquals("Music turned OFF", ShadowToast.getTextOfLatestToast());
		assertEquals("OFF", music(quiz));
	}

	@Test
	public void timedTestSoundsWithMusicOn() {
		// Turning music on in one screen carries to the test opened next, because the setting
		// lives in preferences.
		contextItem(open(MathOpActicity.class), "Music On/Off");
		MainTestActivity test = open(MainTestActivity.class);
		answerRight(test);
		assertTrue(test.correctSound.playing);
		answerWrong(test);
		assertTrue(test.wrongSound.playing);
		type(test, 12345);
		assertTrue(test.resetSound.playing);
	}
}
