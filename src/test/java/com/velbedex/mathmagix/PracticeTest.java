package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.answer;
import static com.velbedex.mathmagix.Screens.answerRight;
import static com.velbedex.mathmagix.Screens.next;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.tap;
import static com.velbedex.mathmagix.Screens.text;
import static com.velbedex.mathmagix.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The practice quiz: keypad entry, submitting, and the worked steps of the two methods.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	@Before
	public void setUp() {
		Screens.fresh();
	}

	@Test
	public void answeringPercentagesFromTheMenu() {
		MenuScreenActivity menu = open(MenuScreenActivity.class);
		tap(menu, R.id.imgPercent);
		PercentagesActivity percent = next(menu, PercentagesActivity.class);
		tap(percent, R.id.imgPPractice);
		MainActivity quiz = next(percent, MainActivity.class);

		String question = text(quiz, R.id.textViewQuestion);
		assertTrue(question, question.contains("% of "));

		type(quiz, 123);
		tap(quiz, R.id.buttonDelete);
		assertEquals("12", text(quiz, R.id.textViewAnswer));
		tap(quiz, R.id.buttonClear);
		assertEquals("", text(quiz, R.id.textViewAnswer));

		// A wrong answer clears the entry and keeps the question.
		type(quiz, answer(question) + 1);
		tap(quiz, R.id.buttonSubmit);
		assertEquals("", text(quiz, R.id.textViewAnswer));
		assertEquals(question, text(quiz, R.id.textViewQuestion));

		// A right one draws another; the same question may come up again now and then.
		for (int i = 0; i < 20 && question.equals(text(quiz, R.id.textViewQuestion)); i++) {
			answerRight(quiz);
		}
		assertNotEquals(question, text(quiz, R.id.textViewQuestion));
	}

	@Test
	public void entryTakesFourDigits() {
		GameSettings.mode = "MathOpActivity";
		MainActivity quiz = open(MainActivity.class);
		type(quiz, 1234);
		assertEquals("1234", text(quiz, R.id.textViewAnswer));
		tap(quiz, R.id.button5);
		assertEquals("Your Answer ==>", text(quiz, R.id.textViewAnswer));
		// Nothing is typed now, so Delete leaves the prompt.
		tap(quiz, R.id.buttonDelete);
		assertEquals("Your Answer ==>", text(quiz, R.id.textViewAnswer));
		type(quiz, 7);
		assertEquals("7", text(quiz, R.id.textViewAnswer));

		MainTestActivity test = open(MainTestActivity.class);
		type(test, 98765);
		assertEquals("", text(test, R.id.textViewAnswer));
		type(test, 4);
		assertEquals("4", text(test, R.id.textViewAnswer));
	}

	/**
	 * Answers each square wrongly, then rightly, until every wanted base has come up, and checks
	 * that the steps join FF and LL into the square.
	 */
	private static void assertSteps(Class<? extends Activity> page, int practice, Integer... bases) {
		Activity method = open(page);
		tap(method, practice);
		MainActivity quiz = next(method, MainActivity.class);
		Set<Integer> wanted = new HashSet<Integer>(java.util.Arrays.asList(bases));
		for (int i = 0; i < 3000 && !wanted.isEmpty(); i++) {
			String question = text(quiz, R.id.textViewQuestion);
			int base = Integer.parseInt(question.substring(0, question.length() - 1));
			int square = base * base;
			type(quiz, 1);
			tap(quiz, R.id.buttonSubmit);
			AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
			String message = String.valueOf(shadowOf(steps).getMessage());
			assertTrue(message, message.contains("(" + base + ")\u00b2 = " + square / 100 + " "
					+ String.format("%02d", square % 100) + "\n"));
			steps.dismiss();
			wanted.remove(base);
			answerRight(quiz);
		}
		assertTrue("never drawn: " + wanted, wanted.isEmpty());
	}

	@Test
	public void workedStepsGiveTheSquare() {
		// 62² = 38 44 and 96² = 92 16; 50 and 80 are the lowest steps of each method.
		assertSteps(MEightyActivity.class, R.id.buttonEightyPractice, 62, 50);
		assertSteps(MHundredActivity.class, R.id.buttonHundredPractice, 96, 80);
	}
}
