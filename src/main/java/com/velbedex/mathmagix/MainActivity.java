/*
 * Runs a mental-arithmetic quiz screen: each question is drawn at random, shown in questionView,
 * and its answer is kept in expectedAnswer, while an on-screen keypad builds the player's number
 * digit by digit. onResume loads the music setting, takes the wake lock, adjusts the per-type
 * preferences for GameSettings.mode, then calls nextQuestion, which picks a type, skips disabled
 * ones and calls one generator by the Difficulty preference. onClick drives entry through the
 * static inputState counter and, on a wrong submit in two square practice modes, shows a
 * worked-steps dialog. The wake lock is taken in onResume and given back in onPause.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * One listener serves every keypad button and the info button, so onClick tells them apart by view
 * id.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private Button deleteButton;
	private Button digit0Button;
	private Button digit1Button;
	private Button digit2Button;
	private Button digit3Button;
	private Button digit4Button;
	private Button digit5Button;
	private Button digit6Button;
	private Button digit7Button;
	private Button digit8Button;
	private Button digit9Button;
	private Button submitButton;
	private Button clearButton;

	/**
	 * Set by whichever generator ran last and compared with userAnswer on submit; a failed submit
	 * keeps it, so the same question can be retried.
	 */
	private int expectedAnswer;
	/**
	 * The number typed so far, at most four digits (up to 9999), kept in step with the text of
	 * answerView; 0 means nothing typed, so submitting an empty entry matches only a question
	 * whose answer is 0.
	 */
	private int userAnswer;

	/**
	 * Only the square generators assign this, and the wrong-answer dialog builds its title and
	 * step text from it.
	 */
	private int base;
	private String solutionText;
	/**
	 * Tracks entry progress. 1 means nothing typed, and 2..4 mean one to three digits entered. It
	 * is static, so it is shared by all instances and outlives this activity. onClick resets it to
	 * 1 on submit, clear and timeout, and onResume resets it with each new question.
	 */
	private static int inputState = 1;
	private TextView questionView;
	private TextView answerView;

	private int operandOne;
	private int operandTwo;
	/**
	 * Kept between calls, because the square modes in nextQuestion test the previous value before
	 * choosing.
	 */
	private int questionType;
	/**
	 * Holds "ON" or "OFF" as read from preferences; onResume loads it before any click, and
	 * onClick calls equals on it, so it must be loaded before the first button press.
	 */
	private String musicState;

	private ImageButton infoButton;

	/**
	 * Draws the numbers inside a question.
	 */
	private Random random;
	/**
	 * Draws only the question type in nextQuestion.
	 */
	private Random randomForType;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	SoundClip wrongSound;
	SoundClip timeoutSound;
	SoundClip correctSound;

	/**
	 * Created in onCreate but held only between onResume and onPause, which keeps the screen from
	 * sleeping during play.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * handleMenuItem matches these exact titles as strings, so any title changed here must be
	 * changed there too.
	 */
	private void addMenuItems(Menu menu) {
		menu.add("Settings");
		menu.add("Music On/Off");
		menu.add("Back");

	}

	/**
	 * Settings opens SettingsActivity and finishes this screen, so onResume runs fresh on return.
	 * Music flips the stored value: anything other than "ON", including a missing key read as
	 * "OFF", becomes "ON". Back just finishes. An unknown title returns false so the framework can
	 * go on handling it.
	 */
	private boolean handleMenuItem(MenuItem item) {
		boolean handled = true;
		if (item.getTitle().equals("Settings")) {

			Intent intent = new Intent(MainActivity.this,
					SettingsActivity.class);
			startActivity(intent);
			MainActivity.this.finish();

		} else if (item.getTitle().equals("Music On/Off")) {

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();

			musicState = prefs.getString(GameSettings.musicSetting, "OFF");

			if (musicState.equals("ON")) {

				prefsEditor.putString(GameSettings.musicSetting, "OFF");

				Toast.makeText(this, "Music turned OFF",
						Toast.LENGTH_LONG).show();

			} else {

				prefsEditor.putString(GameSettings.musicSetting, "ON");

				Toast.makeText(this, "Music turned ON",
						Toast.LENGTH_LONG).show();
			}

			// commit writes synchronously, so the re-read on the next line sees the new value and
			// the sounds in onClick follow the toggle at once.
			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");

		} else if (item.getTitle().equals("Back")) {

			MainActivity.this.finish();

		} else {

			handled = false;
		}
		return handled;
	}

	private void generateDivisionDifficult() {

		// The divisor is 10..19 and the quotient 20..50, and the dividend is built as their
		// product, so the remainder is zero and the loop ends after one pass. Example: 35 and 12
		// give 420 ÷ 12 with answer 35.
		do {
			operandOne = random.nextInt(31) + 20;
			operandTwo = random.nextInt(10) + 10;

			operandOne = operandOne * operandTwo;
			Log.e("Killing", "Lilling");
		} while ((operandOne % operandTwo) != 0 || operandTwo == 0);

		expectedAnswer = operandOne / operandTwo;

		// (char) 247 is the Unicode division sign, placed between the operands.
		String question = operandOne + " " + (char) 247 + " " + operandTwo;
		questionView.setText(question);
	}

	private void generateDivisionMedium() {

		// Quotient 10..20 and divisor 2..9, with the dividend made as their product so the
		// division is exact. Example: 15 and 7 give 105 ÷ 7 = 15.
		do {
			operandOne = random.nextInt(11) + 10;
			operandTwo = random.nextInt(8) + 2;

			operandOne = operandOne * operandTwo;
		} while ((operandOne % operandTwo) != 0 || operandTwo == 0);

		expectedAnswer = operandOne / operandTwo;

		String question = operandOne + " " + (char) 247 + " " + operandTwo;
		questionView.setText(question);
	}

	private void generateDivisionEasy() {

		// Divisor and quotient are both 2..9, so dividends run from 4 to 81. Example: 6 and 4 give
		// 24 ÷ 4 = 6.
		do {

			operandOne = random.nextInt(8) + 2;
			operandTwo = random.nextInt(8) + 2;

			operandOne = operandOne * operandTwo;
			Log.e("Killing", "Lilling");
		} while ((operandOne % operandTwo) != 0 || operandTwo == 0);

		expectedAnswer = operandOne / operandTwo;

		String question = operandOne + " " + (char) 247 + " " + operandTwo;
		questionView.setText(question);
	}

	private void generatePercentage() {

		// The whole is a multiple of 100 from 100 to 1000, redrawn while zero.
		operandOne = random.nextInt(11) * 100;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11) * 100;
		}

		// The percent is a multiple of 10 from 10 to 100, redrawn while zero.
		operandTwo = random.nextInt(11) * 10;

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11) * 10;
		}

		// The whole is a multiple of 100, so the division is exact. Example: 30% of 400 is 30 ×
		// 400 / 100 = 120; the largest, 100% of 1000, is 1000, which still fits the four-digit
		// entry.
		expectedAnswer = ((operandOne * operandTwo) / 100);

		String question = operandTwo + "%" + " of " + operandOne;
		questionView.setText(question);
	}

	/**
	 * The base range depends on mode. eightyPractice uses 30..79 and hundredPractice 80..99,
	 * matching the two step methods in onClick. STest keeps the first draw of 30..99, and other
	 * modes draw 30..99 again, so the square fits the four-digit entry.
	 */
	private void generateSquareDifficult() {

		// This first draw of 30..99 is the one STest keeps; the mode checks below redraw it for
		// the other modes.
		base = random.nextInt(70) + 30;

		if (base == 0) {

			generateSquareDifficult();
		}

		if (GameSettings.mode.equals("eightyPractice")
				&& !GameSettings.mode.equals("STest")) {

			base = random.nextInt(50) + 30;
		} else if (GameSettings.mode.equals("hundredPractice")
				&& !GameSettings.mode.equals("STest")) {

			base = random.nextInt(20) + 80;
		} else if (!GameSettings.mode.equals("STest")) {

			base = random.nextInt(70) + 30;
		}
		String question = "" + base;
		// Html.fromHtml renders the 2 as a superscript after the base. Example: base 87 shows 87²
		// with answer 7569.
		questionView.setText(Html.fromHtml(question + "<sup>2</sup>"));
		expectedAnswer = base * base;
	}

	private void generateSquareMedium() {

		// Bases 20..30 give squares 400..900.
		base = random.nextInt(11) + 20;

		if (base == 0) {

			generateSquareMedium();
		}
		String question = "" + base;
		questionView.setText(Html.fromHtml(question + "<sup>2</sup>"));
		expectedAnswer = base * base;
	}

	private void generateSquareEasy() {

		// Draws 0..10; the recursive call below redraws a zero, and the caller then rewrites the
		// text and answer from the new base, so bases run 1..10.
		base = random.nextInt(11);

		if (base == 0) {

			generateSquareEasy();
		}
		String question = "" + base;
		questionView.setText(Html.fromHtml(question + "<sup>2</sup>"));
		expectedAnswer = base * base;
	}

	private void generateSquareRootDifficult() {

		// Roots 20..30 make radicands 400..900; the question shows the square and the answer is
		// the root.
		operandOne = random.nextInt(11) + 20;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11) + 20;
		}

		int number = operandOne * operandOne;

		// (char) 0x221A is the Unicode square-root sign, followed by the perfect square.
		String question = " " + (char) 0x221A + "" + number;
		questionView.setText(question);

		expectedAnswer = operandOne;
	}

	private void generateSquareRootMedium() {

		// Roots 10..20 give radicands 100..400. Example: 13 shows √169 and expects 13.
		operandOne = random.nextInt(11) + 10;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11) + 10;
		}

		int number = operandOne * operandOne;

		String question = " " + (char) 0x221A + "" + number;
		questionView.setText(question);

		expectedAnswer = operandOne;
	}

	private void generateSquareRootEasy() {

		// Roots are redrawn until they are 2..10, so radicands run 4..100.
		operandOne = random.nextInt(11);

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11);
		}

		int number = operandOne * operandOne;

		String question = " " + (char) 0x221A + "" + number;
		questionView.setText(question);

		expectedAnswer = operandOne;
	}

	private void generateMultiplyDifficult() {

		// First factor 15..20 and second 2..10, so products run 30..200.
		operandOne = random.nextInt(6) + 15;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(21);
		}
		operandTwo = random.nextInt(11);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11);
		}

		// (char) 215 is the Unicode multiplication sign.
		String question = "" + operandOne + " " + (char) 215 + " " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne * operandTwo;
	}

	private void generateMultiplyMedium() {

		// First factor 10..14 and second 2..10, so products run 20..140.
		operandOne = random.nextInt(5) + 10;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(5) + 10;
		}
		operandTwo = random.nextInt(11);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11);
		}

		String question = "" + operandOne + " " + (char) 215 + " " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne * operandTwo;
	}

	private void generateMultiplyEasy() {

		// Both factors are redrawn until they are 2..10, so products run 4..100.
		operandOne = random.nextInt(11);

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11);
		}

		operandTwo = random.nextInt(11);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11);
		}

		String question = "" + operandOne + " " + (char) 215 + " " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne * operandTwo;
	}

	private void generateSubtractDifficult() {

		// Both operands are 20..100; the loop at the end redraws the first until it is at least
		// the second, so the answer is 0..80 and never negative.
		operandOne = random.nextInt(81) + 20;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(81) + 20;
		}

		operandTwo = random.nextInt(81) + 20;

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(81) + 20;
		}

		// The loop can always end, since any draw at or above the fixed second operand stops it.
		// Example: 45 and 70 redraws the first until it gets, say, 88, giving 88 - 70 = 18.
		while (operandOne < operandTwo) {

			operandOne = random.nextInt(81) + 20;
		}

		String question = operandOne + " - " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne - operandTwo;
	}

	private void generateSubtractMedium() {

		// Both operands are 10..20, and the loop below keeps the difference at 0..10.
		operandOne = random.nextInt(11) + 10;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11) + 10;
		}

		operandTwo = random.nextInt(11) + 10;

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11) + 10;
		}

		while (operandOne < operandTwo) {

			operandOne = random.nextInt(11) + 10;
		}

		String question = operandOne + " - " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne - operandTwo;
	}

	private void generateSubtractEasy() {

		// Both operands start at 2..10. The final redraw can pick 0..10, but it stops only at a
		// value of at least operandTwo, which is 2 or more, so answers run 0..8.
		operandOne = random.nextInt(11);

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11);
		}

		operandTwo = random.nextInt(11);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11);
		}

		while (operandOne < operandTwo) {

			operandOne = random.nextInt(11);
		}

		String question = operandOne + " - " + operandTwo;
		questionView.setText(question);

		expectedAnswer = operandOne - operandTwo;
	}

	private void generateAddDifficult() {

		// First addend 20..100 and second 2..100, so sums run 22..200.
		operandOne = random.nextInt(81) + 20;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(81) + 20;
		}

		operandTwo = random.nextInt(101);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(101);
		}

		String question = operandOne + " + " + operandTwo;
		expectedAnswer = operandOne + operandTwo;
		questionView.setText(question);

	}

	private void generateAddMedium() {

		// First addend 10..20 and second 2..20, so sums run 12..40.
		operandOne = random.nextInt(11) + 10;

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11) + 10;
		}

		operandTwo = random.nextInt(21);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(21);
		}

		String question = operandOne + " + " + operandTwo;
		expectedAnswer = operandOne + operandTwo;
		questionView.setText(question);

	}

	private void generateAddEasy() {

		// Both addends are redrawn until they are 2..10, so sums run 4..20.
		operandOne = random.nextInt(11);

		while (operandOne == 0 || operandOne == 1) {
			operandOne = random.nextInt(11);
		}

		operandTwo = random.nextInt(11);

		while (operandTwo == 0 || operandTwo == 1) {
			operandTwo = random.nextInt(11);
		}

		String question = operandOne + " + " + operandTwo;
		expectedAnswer = operandOne + operandTwo;
		questionView.setText(question);

	}

	@Override
	public void onClick(View v) {

		// A short press only shows a hint; the long press opens the context menu registered in
		// onCreate.
		if (v.getId() == R.id.imageButton1) {

			Toast.makeText(this,
					"Long press for menu options!!!", Toast.LENGTH_LONG).show();

		}

		else if (v.getId() == R.id.buttonSubmit) {

			// Compares the number typed so far; on success the entry is cleared before
			// nextQuestion writes the new question, and userAnswer is zeroed after it.
			if (expectedAnswer == userAnswer) {

				if (musicState.equals("ON")) {

					correctSound.play();
				}

				inputState = 1;
				answerView.setText("");
				questionView.setText("");
				nextQuestion();
				userAnswer = 0;
			} else {

				// The builder is created for every wrong answer, but only the two practice
				// branches below put a message on it and show it; in other modes a wrong answer
				// only plays the sound and clears the entry.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				// The title shows base with a superscript two, so it reads right only when the
				// question was a square.
				builder.setTitle(base + "" + (char) 0x00B2 + " Steps!!!");

				if (musicState.equals("ON")) {

					wrongSound.play();
				}

				if (GameSettings.mode.equals("eightyPractice")) {

					// Both base branches share one method: with base = 50 + d, base² = 100 × (25 +
					// d) + d². Example: base 63 gives offset 13 and offsetSquare 169, so carry 1,
					// lastTwo 69 and front 25 + 13 + 1 = 39, giving 3969. For base 42, offset -8
					// gives 64, front 17, and 1764.
					if (base < 50) {

						int offset = base - 50;
						int offsetSquare = offset * offset;
						int carry = offsetSquare / 100;
						int front = offset + 25 + carry;
						int lastTwo = offsetSquare - (carry * 100);

						solutionText = "Step 1)\n    GN = 50 + (" + (char) 0x00B1
								+ " S)\n     " + base + " = 50 + (" + offset
								+ ")\n" + "Step 2)\n    " + "(" + (char) 0x00B1
								+ " s)" + (char) 0x00B2 + " = C LL\n    " + "("
								+ offset + ")" + (char) 0x00B2 + " = " + carry;

						// lastTwo holds the last two digits of the square, so values under 10 get
						// a leading zero. Example: base 53 gives offset 3, offsetSquare 9, front
						// 28, shown as 28 09.
						if (lastTwo < 10) {

							solutionText = solutionText + " 0" + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = 25 + ("
									+ (char) 0x00B1 + " S) + C\n    FF = "
									+ "25 + (" + offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " 0"
									+ lastTwo + "\n" + "    Thus, \n    (" + base
									+ ")" + (char) 0x00B2 + " = "
									+ expectedAnswer + " \n";

						} else {

							solutionText = solutionText + " " + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = 25 + ("
									+ (char) 0x00B1 + " S) + C\n    FF = "
									+ "25 + (" + offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " " + lastTwo
									+ "\n" + "    Thus, \n    (" + base + ")"
									+ (char) 0x00B2 + " = " + expectedAnswer
									+ " \n";

						}

					}

					// Same arithmetic as the branch above, applied to bases of 50 and over, where
					// the offset is zero or positive.
					if (base >= 50) {

						int offset = base - 50;
						int offsetSquare = offset * offset;
						int carry = offsetSquare / 100;
						int front = offset + 25 + carry;
						int lastTwo = offsetSquare - (carry * 100);

						solutionText = "Step 1)\n    GN = 50 + (" + (char) 0x00B1
								+ " S)\n     " + base + " = 50 + (" + offset
								+ ")\n" + "Step 2)\n    " + "(" + (char) 0x00B1
								+ " s)" + (char) 0x00B2 + " = C LL\n    " + "("
								+ offset + ")" + (char) 0x00B2 + " = " + carry;

						if (lastTwo < 10) {

							solutionText = solutionText + " 0" + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = 25 + ("
									+ (char) 0x00B1 + " S) + C\n    FF = "
									+ "25 + (" + offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " 0"
									+ lastTwo + "\n" + "    Thus, \n    (" + base
									+ ")" + (char) 0x00B2 + " = "
									+ expectedAnswer + " \n";

						} else {

							solutionText = solutionText + " " + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = 25 + ("
									+ (char) 0x00B1 + " S) + C\n    FF = "
									+ "25 + (" + offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " " + lastTwo
									+ "\n" + "    Thus, \n    (" + base + ")"
									+ (char) 0x00B2 + " = " + expectedAnswer
									+ " \n";

						}

					}

					// The two practice modes pass different listener classes for the dismiss
					// button; only the one in use here is built.
					builder.setMessage(solutionText)
							.setCancelable(true)
							.setNegativeButton("aye....got it!!!",
									new MainDialogCancelListener(this));

					AlertDialog alert = builder.create();

					alert.show();
				}

				else if (GameSettings.mode.equals("hundredPractice")) {

					// Uses base = 100 + d with d negative: base² = 100 × (base + d) + d². Example:
					// base 87 gives offset -13 and offsetSquare 169, so carry 1, lastTwo 69 and
					// front 87 - 13 + 1 = 75, giving 7569. With bases 80..99 the offset is -20..-1
					// and offsetSquare is 1..400.
					if (base >= 80) {

						int offset = base - 100;
						int offsetSquare = offset * offset;
						int carry = offsetSquare / 100;
						int front = base + offset + carry;
						int lastTwo = offsetSquare - (carry * 100);

						solutionText = "Step 1)\n    GN = 100 + ( -S"
								+ " )\n     " + base + " = 100 + (" + offset
								+ ")\n" + "Step 2)\n     " + "( -S"
								+ " )" + (char) 0x00B2 + " = C LL\n     "
								+ "( " + offset + " )" + (char) 0x00B2 + " = "
								+ carry;

						if (lastTwo < 10) {

							solutionText = solutionText + " 0" + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = GN + ( -S"
									+ " ) + C\n    " + "FF = " + base + " + ("
									+ offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " 0"
									+ lastTwo + "\n" + "    Thus, \n    (" + base
									+ ")" + (char) 0x00B2 + " = "
									+ expectedAnswer + " \n";

						} else {

							solutionText = solutionText + " " + lastTwo + "\n";

							solutionText = solutionText
									+ "Step 3)\n    FF = GN + ( -S"
									+ " ) + C\n    " + "FF = " + base + " + ("
									+ offset + ") + " + carry + "\n    "
									+ "FF = " + front + "\n"
									+ "Step 4)\n    (GN)" + (char) 0x00B2
									+ " = FF LL\n    (" + base + ")"
									+ (char) 0x00B2 + " = " + front + " " + lastTwo
									+ "\n" + "    Thus, \n    (" + base + ")"
									+ (char) 0x00B2 + " = " + expectedAnswer
									+ " \n";

						}

					}

					builder.setMessage(solutionText)
							.setCancelable(true)
							.setNegativeButton("aye....got it!!!",
									new MainDialogCancelListenerTwo(this));

					AlertDialog alert = builder.create();

					alert.show();
				}

				// After a wrong answer only the entry is reset and the question stays, so the
				// player retries the same one.
				inputState = 1;
				answerView.setText("");
				userAnswer = 0;
			}

		}

		else if (v.getId() == R.id.buttonDelete) {

			// Delete drops the last digit by integer division, so 123 becomes 12. When that leaves
			// 0 the field is blanked instead of showing "0". inputState steps back one so the
			// four-digit limit stays in step. In state 1 nothing is typed, whatever the field shows.
			if (inputState > 1) {

				// Safe to parse only while inputState is above 1, because answerView then holds
				// just the typed digits; the timeout prompt text is shown only in state 1.
				userAnswer = Integer.parseInt((String) answerView.getText());
				userAnswer = userAnswer / 10;

				if (userAnswer == 0) {

					answerView.setText("");
				} else {

					answerView.setText("" + userAnswer);
				}

				--inputState;
			}

		}

		else if (v.getId() == R.id.buttonClear) {

			answerView.setText("");
			userAnswer = 0;
			inputState = 1;
		}

		else if (inputState == 1) {

			// Only digit buttons reach this branch, since the info button, submit, delete and
			// clear are all handled above. A leading 0 shows "0" and advances the state, and the
			// next digit then replaces it, since 0 × 10 + d is d.
			if (v.getId() == R.id.button0) {

				userAnswer = 0;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button1) {

				userAnswer = 1;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button2) {

				userAnswer = 2;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button3) {

				userAnswer = 3;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button4) {

				userAnswer = 4;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button5) {

				userAnswer = 5;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button6) {

				userAnswer = 6;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button7) {

				userAnswer = 7;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button8) {

				userAnswer = 8;
				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button9) {

				userAnswer = 9;
				answerView.setText("" + userAnswer);
			}

			inputState++;
		}

		else if (inputState == 2 || inputState == 3 || inputState == 4) {

			// Appends a digit by shifting the number left one decimal place. Example: 12 followed
			// by 7 becomes 127. After the fourth digit the state reaches 5.
			if (v.getId() == R.id.button0) {

				userAnswer = userAnswer * 10 + 0;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button1) {

				userAnswer = userAnswer * 10 + 1;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button2) {

				userAnswer = userAnswer * 10 + 2;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button3) {

				userAnswer = userAnswer * 10 + 3;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button4) {

				userAnswer = userAnswer * 10 + 4;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button5) {

				userAnswer = userAnswer * 10 + 5;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button6) {

				userAnswer = userAnswer * 10 + 6;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button7) {

				userAnswer = userAnswer * 10 + 7;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button8) {

				userAnswer = userAnswer * 10 + 8;

				answerView.setText("" + userAnswer);
			}

			else if (v.getId() == R.id.button9) {

				userAnswer = userAnswer * 10 + 9;

				answerView.setText("" + userAnswer);
			}

			++inputState;
		}

		else if (inputState >= 5) {

			if (musicState.equals("ON")) {

				timeoutSound.play();
			}

			inputState = 1;
			userAnswer = 0;
			answerView.setText("Your Answer ==>");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Long-press menu items share the handler with the title-based menu built in
		// onCreateContextMenu.
		return handleMenuItem(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the framework rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
		// Created here but acquired only in onResume, so each acquire pairs with the release in
		// onPause.
		wakeLock = manager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");

		// Fixes the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		random = new Random();

		randomForType = new Random();

		deleteButton = (Button) findViewById(R.id.buttonDelete);

		deleteButton.setOnClickListener(this);

		digit0Button = (Button) findViewById(R.id.button0);

		digit0Button.setOnClickListener(this);

		digit1Button = (Button) findViewById(R.id.button1);

		digit1Button.setOnClickListener(this);

		digit2Button = (Button) findViewById(R.id.button2);

		digit2Button.setOnClickListener(this);

		digit3Button = (Button) findViewById(R.id.button3);

		digit3Button.setOnClickListener(this);

		digit4Button = (Button) findViewById(R.id.button4);

		digit4Button.setOnClickListener(this);

		digit5Button = (Button) findViewById(R.id.button5);

		digit5Button.setOnClickListener(this);

		digit6Button = (Button) findViewById(R.id.button6);

		digit6Button.setOnClickListener(this);

		digit7Button = (Button) findViewById(R.id.button7);

		digit7Button.setOnClickListener(this);

		digit8Button = (Button) findViewById(R.id.button8);

		digit8Button.setOnClickListener(this);

		digit9Button = (Button) findViewById(R.id.button9);

		digit9Button.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.buttonSubmit);

		submitButton.setOnClickListener(this);

		clearButton = (Button) findViewById(R.id.buttonClear);

		clearButton.setOnClickListener(this);

		questionView = (TextView) findViewById(R.id.textViewQuestion);
		answerView = (TextView) findViewById(R.id.textViewAnswer);

		// Each clip is bound to a raw audio resource and released in onDestroy.
		wrongSound = new SoundClip(this, R.raw.wrongone);
		timeoutSound = new SoundClip(this, R.raw.brrrrr);
		correctSound = new SoundClip(this, R.raw.dhinka);

		infoButton = (ImageButton) findViewById(R.id.imageButton1);
		infoButton.setOnClickListener(this);
		// Lets a long press on the info button open the menu built by onCreateContextMenu.
		registerForContextMenu(infoButton);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// Adds the three title-only items that handleMenuItem matches by text.
		addMenuItems(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Settings and Exit finish this activity; the music item uses the same toggle as
		// handleMenuItem. Every path still returns the superclass result.
		if (item.getItemId() == R.id.menu_settings) {

			Intent intent = new Intent(MainActivity.this,
					SettingsActivity.class);
			startActivity(intent);
			MainActivity.this.finish();

		}

		else if (item.getItemId() == R.id.menu_exit) {

			MainActivity.this.finish();
		}

		else if (item.getItemId() == R.id.music_settings) {

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			prefsEditor = prefs.edit();

			musicState = prefs.getString(GameSettings.musicSetting, "OFF");

			if (musicState.equals("ON")) {

				prefsEditor.putString(GameSettings.musicSetting, "OFF");

				Toast.makeText(this, "Music turned OFF",
						Toast.LENGTH_LONG).show();

			} else {

				prefsEditor.putString(GameSettings.musicSetting, "ON");

				Toast.makeText(this, "Music turned ON",
						Toast.LENGTH_LONG).show();
			}

			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the three clips made in onCreate; none may be played after this.
		wrongSound.release();
		timeoutSound.release();
		correctSound.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Gives back the lock taken in onResume; releasing a reference-counted wake lock that is
		// not held throws, so the two calls must stay paired.
		wakeLock.release();
		Log.e("Lock", "released");

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loaded before any click can reach onClick, which reads it for every sound.
		musicState = prefs.getString(GameSettings.musicSetting, "OFF");

		wakeLock.acquire();
		Log.e("Lock", "Acquired");
		prefsEditor = prefs.edit();

		if (GameSettings.mode.equals("MathOpActivity")) {

			// A missing key counts as "false" here, but nextQuestion reads it with default "true".
			// If all four operation types are off, Add is turned on so the random 0..3 choice in
			// this mode has a type to land on.
			if (prefs.getString("Ädd", "false").equals("false")
					&& prefs.getString("Sub", "false").equals("false")
					&& prefs.getString("Mul", "false").equals("false")
					&& prefs.getString("Div", "false").equals("false")) {

				prefsEditor.putString("Ädd", "true");
				prefsEditor.commit();

			}
		} else if (GameSettings.mode.equals("PercentagesActivity")) {

			// This mode always picks type 6; if percentages stayed disabled, nextQuestion would
			// keep picking 6 and calling itself again.
			if (prefs.getString("Percents", "false").equals("false")) {

				prefsEditor.putString("Percents", "true");
				prefsEditor.commit();
			}

		} else if (GameSettings.mode.equals("SquaresActivity")
				|| GameSettings.mode.equals("STest")
				|| GameSettings.mode.equals("eightyActivity")
				|| GameSettings.mode.equals("hundredActivity")
				|| GameSettings.mode.equals("onePractice")
				|| GameSettings.mode.equals("eightyPractice")
				|| GameSettings.mode.equals("hundredPractice")
				|| GameSettings.mode.equals("SPractice")) {

			if (GameSettings.mode.equals("onePractice")
					|| GameSettings.mode.equals("eightyPractice")
					|| GameSettings.mode.equals("hundredPractice")) {

				// This goes only into the editor; the checks below still read the stored values
				// until the commit at the end of this branch.
				prefsEditor.putString("Roots", "false");
			}

			if (prefs.getString("Pow", "false").equals("false")
					|| prefs.getString("Roots", "false").equals("false")) {

				// Square modes pick type 4, so powers are switched on; SPractice also switches
				// roots on, since it draws from all seven types.
				prefsEditor.putString("Pow", "true");

				if (GameSettings.mode.equals("SPractice")) {

					prefsEditor.putString("Roots", "true");
				}

			}

			prefsEditor.commit();
		}
		// A new question is drawn on every resume, replacing any question left unanswered, so the
		// entry starts empty too.
		inputState = 1;
		answerView.setText("");
		userAnswer = 0;
		nextQuestion();
	}

	private void nextQuestion() {

		Log.e("preactissss", "" + GameSettings.mode);
		if (GameSettings.mode.equals("MathOpActivity")) {

			// Four arithmetic types, 0..3; onResume has made sure at least one is enabled.
			questionType = randomForType.nextInt(4);
		} else if (GameSettings.mode.equals("PercentagesActivity")) {

			questionType = 6;
		} else if (GameSettings.mode.equals("SquaresActivity")
				|| GameSettings.mode.equals("eightyPractice")
				|| GameSettings.mode.equals("hundredPractice")
				|| GameSettings.mode.equals("onePractice")) {

			// These modes end up on type 4. Once questionType is 4 it is left unchanged, and
			// otherwise it is set to 4 here.
			if (questionType != 4) {

				if ((GameSettings.mode.equals("STest"))) {

					questionType = 5;
				} else {

					questionType = 4;
				}
			}
		} else {

			// Every other mode, including STest and SPractice, draws from all seven types.
			questionType = randomForType.nextInt(7);
		}

		// 0 add, 1 subtract, 2 multiply, 3 divide, 4 square, 5 square root, 6 percentage
		switch (questionType) {

		case 0:

			// A disabled type makes nextQuestion call itself to draw again; only the random modes
			// can move to another type this way. A Difficulty value other than Easy, Medium or
			// Difficult runs no generator, so the old question text and answer remain.
			if ((prefs.getString("Ädd", "true").equals("true"))) {

				if (prefs.getString("Difficulty", "Easy").equals("Difficult")) {

					generateAddDifficult();
				} else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateAddEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateAddMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 1:

			if ((prefs.getString("Sub", "true").equals("true"))) {

				if (prefs.getString("Difficulty", "Easy").equals("Difficult")) {

					generateSubtractDifficult();
				} else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateSubtractEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateSubtractMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 2:

			if ((prefs.getString("Mul", "true").equals("true"))) {

				if (prefs.getString("Difficulty", "Easy").equals("Difficult")) {

					generateMultiplyDifficult();
				} else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateMultiplyEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateMultiplyMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 3:

			if ((prefs.getString("Div", "true").equals("true"))) {

				if (prefs.getString("Difficulty", "Easy").equals("Difficult")) {

					generateDivisionDifficult();
				} else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateDivisionEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateDivisionMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 4:

			if ((prefs.getString("Pow", "true").equals("true"))) {

				// Practice modes always use the 30..99 square generator, whatever the difficulty.
				if (prefs.getString("Difficulty", "Easy").equals("Difficult")
						|| GameSettings.mode.equals("onePractice")
						|| GameSettings.mode.equals("eightyPractice")
						|| GameSettings.mode.equals("hundredPractice")) {

					generateSquareDifficult();
				}

				else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateSquareEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateSquareMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 5:

			// Uses the same rules for on/off and difficulty as the cases above; the practice modes
			// store "false" for roots in onResume, but they only ever pick type 4.
			if ((prefs.getString("Roots", "true").equals("true"))) {

				if (prefs.getString("Difficulty", "Easy").equals("Difficult")) {

					generateSquareRootDifficult();
				} else if (prefs.getString("Difficulty", "Easy").equals("Easy")) {

					generateSquareRootEasy();
				} else if (prefs.getString("Difficulty", "Easy")
						.equals("Medium")) {

					generateSquareRootMedium();
				}
			} else {

				nextQuestion();
			}
			break;

		case 6:

			// Percentages have no difficulty levels; one generator serves every setting.
			if ((prefs.getString("Percents", "true").equals("true"))) {

				generatePercentage();
			} else {

				nextQuestion();
			}
			break;

		default:

			break;
		}
		Log.e("QType", "" + questionType);
	}

}
