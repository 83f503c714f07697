/*
 * Runs a timed arithmetic drill screen that shows random questions and rebuilds the player's typed
 * answer from keypad clicks. updateQuestion picks a question type from string flags in the default
 * shared preferences, then calls a generator that sets correctAnswer, shows the question and bumps
 * questionCount. onClick compares userAnswer with correctAnswer on submit, changes the score and
 * asks for the next question. onResume acquires the wake lock, may start a TestCountDownTimer from
 * the static timeLimit, sets the flags the current GameSettings.mode needs back to "true" and
 * shows a fresh question. onPause cancels the timer and releases the lock, and onDestroy frees the
 * sounds and puts both time limits back to 60000.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Context;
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

public class MainTestActivity extends Activity implements View.OnClickListener
{
	/**
	 * Starts at 60000; onPause overwrites it together with timeLimit, and onDestroy sets it back
	 * to 60000.
	 */
	private static long savedTimeLimit = 60*1000;
	private ImageButton helpButton;
	/**
	 * Static and package-visible; inside this class it is only read, for log messages.
	 */
	static long minutesLeft = 0;
	/**
	 * Static and package-visible, so it outlives this instance; onResume passes it to each new
	 * TestCountDownTimer with a 1000 interval.
	 */
	static long timeLimit = 60*1000;
	private Button twoButton;
	private Button threeButton;
	private Button fourButton;
	private Button fiveButton;
	private Button sixButton;
	private Button sevenButton;
	private Button eightButton;
	private Button nineButton;
	private Button zeroButton;
	private Button oneButton;
	private Button submitButton;
	private Button deleteButton;
	private TextView answerView;
	/**
	 * Goes up by pointsPerQuestion for a right answer and down by 3 for a wrong one, so it can
	 * become negative.
	 */
	int score;
	/**
	 * Each generator increments it, so it is zero only before the first question; updateQuestion
	 * uses that to show the starting score once.
	 */
	int questionCount = 0;
	private String musicState;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private TestCountDownTimer countDownTimer;
	private TextView scoreView;
	TextView timeView;
	private TextView questionView;
	private Button clearButton;
	/**
	 * Shared scratch values: each generator overwrites the operands it uses, and correctAnswer is
	 * what a submit compares against.
	 */
	private int firstOperand;
	private int secondOperand;
	private int correctAnswer;
	/**
	 * Built in base ten from digit clicks, so it is never negative and holds at most four digits.
	 */
	private int userAnswer;
	/**
	 * 0 addition, 1 subtraction, 2 multiplication, 3 division, 4 square, 5 square root, 6
	 * percentage; it keeps its value between calls, which the power and root branches of
	 * updateQuestion read.
	 */
	private int questionType;
	/**
	 * Static, so it is shared by every instance. onResume puts it back to 1 with each new question.
	 */
	private static int entryStep = 1;	//current digit-entry step of the answer
	/**
	 * Two generators: numberRandom supplies operand values and typeRandom supplies the question
	 * type.
	 */
	private Random numberRandom;
	private Random typeRandom;
	/**
	 * Written only by the hard and medium square generators; the easy one uses a local base.
	 */
	private int squareBase;
	/**
	 * Screen-dim wake lock made in onCreate, acquired in onResume and released in onPause, so each
	 * release matches an earlier acquire.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Each clip plays only when the music setting reads "ON", and all three are released in
	 * onDestroy.
	 */
	SoundClip wrongSound;
	SoundClip resetSound;
	SoundClip correctSound;
	/**
	 * Added to score on a right answer and set back to 10 right after; nothing else here changes
	 * it.
	 */
	private int pointsPerQuestion = 10;
	
	/**
	 * Items carry only titles, so handleMenuItem must match these exact strings.
	 */
	private void populateMenu(Menu menu)
	{
		menu.add("Settings");
		menu.add("Music On/Off");
		menu.add("Back");
	}
	
	/**
	 * Matches the item by its title and returns false for any other title so the menu system can
	 * go on handling it; Settings and Back both finish this activity.
	 */
	private boolean handleMenuItem(MenuItem item)
	{
		boolean handled = true;
		if(item.getTitle().equals("Settings"))
		{
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			finish();
		}
		else if(item.getTitle().equals("Music On/Off"))
		{
			// Any stored value other than "ON", including a missing key read as "OFF", is switched
			// to "ON".
			prefs = PreferenceManager.getDefaultSharedPreferences(this); 
			prefsEditor = prefs.edit();
		    musicState = prefs.getString(GameSettings.musicSetting, "OFF");
			if(musicState.equals("ON"))
			{
				prefsEditor.putString(GameSettings.musicSetting, "OFF");
				Toast.makeText(this, "Music turned OFF", Toast.LENGTH_LONG).show();
			}
			else
			{
				prefsEditor.putString(GameSettings.musicSetting, "ON");
				Toast.makeText(this, "Music turned ON", Toast.LENGTH_LONG).show();
			}

			// commit writes synchronously, so the read on the next line already sees the new
			// value.
			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
		}
		else if(item.getTitle().equals("Back"))
		{
			finish();
		}
		else
		{
			handled = false;
		}
		return handled;
	}
	
	/**
	 * Chooses a type, then runs the generator for that type and the current difficulty; when the
	 * chosen type's own flag is not "true" it calls itself again for a new draw. Keys are used
	 * exactly as written, "Ädd" included, and they match the keys onResume writes. Any key that is
	 * missing reads as "true".
	 */
	private void updateQuestion()
	{
		if(this.questionCount == 0)
		{
			this.scoreView.setText("Score: " + score);
			
		}
	
		// The first flag found "true" decides how the type is drawn. If any of the four arithmetic
		// flags is set, the type is a random 0 to 3. Failing that, power or roots flip between 4
		// and 5. Failing that, percents gives 6. If no flag is set, questionType keeps its last
		// value.
		if(prefs.getString("Ädd", "true").equals("true"))
		{
			questionType = typeRandom.nextInt(4);
		}
		else if(prefs.getString("Sub", "true").equals("true"))
		{
			questionType = typeRandom.nextInt(4);
		}
		else if(prefs.getString("Mul", "true").equals("true"))
		{
			questionType = typeRandom.nextInt(4);
		}
		else if(prefs.getString("Div", "true").equals("true"))
		{
			questionType = typeRandom.nextInt(4);
		}
		else if(prefs.getString("Pow", "true").equals("true"))
		{
			// Flips the stored type: 5 becomes 4 and anything else becomes 5. From the starting 0
			// the calls therefore give 5, then 4, then 5.
			if(questionType == 5)
			{
				questionType = 4;
			}
			else
			{
				questionType = 5;
			}
		}
		else if(prefs.getString("Roots", "true").equals("true"))
		{
			if(questionType == 5)
			{
				questionType = 4;
			}
			else
			{
				questionType = 5;
			}
			
		}
		else if(prefs.getString("Percents", "true").equals("true"))
		{
			questionType = 6;
		}
		
		// Each case checks its own flag again. If only "Ädd" and "Mul" are true, a draw of 1 or 3
		// recurses until 0 or 2 comes up. A Difficulty value other than the three named ones runs
		// no generator, so the question and correctAnswer stay as they were.
		switch(questionType)
		{
		case 0:
				if(prefs.getString("Ädd", "true").equals("true"))
				{
					if(prefs.getString("Difficulty", "Easy").equals("Difficult"))
					{
						generateAdditionHard();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateAdditionEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateAdditionMedium();
					}
				}
				else
				{
					// This type's flag is off, so a fresh draw is made through a full new call.
					updateQuestion();
				}
				break;
		case 1:
				if(prefs.getString("Sub", "true").equals("true"))
				{
					if(prefs.getString("Difficulty", "Easy").equals("Difficult"))
					{
						generateSubtractionHard();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateSubtractionEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateSubtractionMedium();
					}
				}
				else
				{
					updateQuestion();
				}
				
				break;
		case 2:
				if(prefs.getString("Mul", "true").equals("true"))
				{
					if(prefs.getString("Difficulty", "Easy").equals("Difficult"))
					{
						generateMultiplicationHard();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateMultiplicationEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateMultiplicationMedium();
					}
				}
				else
				{
					updateQuestion();
				}
				
				break;
		case 3:
				if(prefs.getString("Div", "true").equals("true"))
				{
					if(prefs.getString("Difficulty", "Easy").equals("Difficult"))
					{
						generateDivisionHard();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateDivisionEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateDivisionMedium();
					}
				}
				else
				{
					updateQuestion();
				}
				
				break;
		case 4:
				if(prefs.getString("Pow", "true").equals("true"))
				{
					// Square questions use the hard generator in the three practice modes whatever
					// the difficulty; that generator then narrows the base for the mode.
					if(prefs.getString("Difficulty", "Easy").equals("Difficult") || GameSettings.mode.equals("onePractice") || GameSettings.mode.equals("eightyPractice") || GameSettings.mode.equals("hundredPractice"))
					{
						generateSquareHard();
					}
					
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateSquareEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateSquareMedium();
					}
				}
				else
				{
					updateQuestion();
				}
				
				break;
		case 5:
				if(prefs.getString("Roots", "true").equals("true"))
				{
					if(prefs.getString("Difficulty", "Easy").equals("Difficult"))
					{
						generateRootHard();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Easy"))
					{

						generateRootEasy();
					}
					else if(prefs.getString("Difficulty", "Easy").equals("Medium"))
					{

						generateRootMedium();
					}
				}
				else
				{
					updateQuestion();
				}
				
				break;
		case 6:
				if(prefs.getString("Percents", "true").equals("true"))
				{
					generatePercentage();
				}
				else
				{
					updateQuestion();
				}
				
				break;

		default:
		}

	}
	
	/**
	 * Makes the dividend from quotient times divisor so the division is exact: quotient 20 to 50,
	 * divisor 10 to 19. With 37 and 12 the question is 444 ÷ 12 and the answer is 37.
	 */
	private void generateDivisionHard()
	{
		String division;
		do
		{
			firstOperand = numberRandom.nextInt(31) + 20;
			secondOperand = numberRandom.nextInt(10) + 10;
			firstOperand *= secondOperand;
			Log.e("Killing", "Lilling");
		}while(firstOperand%secondOperand != 0 || secondOperand == 0);
		// The dividend is a multiple of a non-zero divisor, so the loop ends after its first pass
		// and this division leaves no remainder.
		correctAnswer = firstOperand/secondOperand;
		division = "" + firstOperand + " " + "\u00f7" + " " + secondOperand;
		questionView.setText(division);
		this.questionCount++;
	}
	/**
	 * Quotient 10 to 20 and divisor 2 to 9; with 15 and 4 the question is 60 ÷ 4 and the answer is
	 * 15.
	 */
	private void generateDivisionMedium()
	{
		String division;
		do
		{
			firstOperand = numberRandom.nextInt(11) + 10;
			secondOperand = numberRandom.nextInt(8) + 2;
			firstOperand *= secondOperand;
		}while(firstOperand%secondOperand != 0 || secondOperand == 0);
		correctAnswer = firstOperand/secondOperand;
		division = "" + firstOperand + " " + "\u00f7" + " " + secondOperand;
		questionView.setText(division);
		this.questionCount++;
	}
	/**
	 * Quotient and divisor are both 2 to 9, so the dividend is at most 81; with 7 and 6 the
	 * question is 42 ÷ 6.
	 */
	private void generateDivisionEasy()
	{
		String division;
		do
		{
			firstOperand = numberRandom.nextInt(8) + 2;
			secondOperand = numberRandom.nextInt(8) + 2;
			firstOperand *= secondOperand;
			Log.e("Killing", "Lilling");
		}while(firstOperand%secondOperand != 0 || secondOperand == 0);
		correctAnswer = firstOperand/secondOperand;
		division = "" + firstOperand + " " + "\u00f7" + " " + secondOperand;
		questionView.setText(division);
		this.questionCount++;
	}
	
	/**
	 * Takes a whole hundred from 100 to 1000 and a percent from 10 to 100 in steps of ten; a draw
	 * of zero is redrawn.
	 */
	private void generatePercentage()
	{
		String question;
		firstOperand = numberRandom.nextInt(11) * 100;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11) * 100;
		secondOperand = numberRandom.nextInt(11) * 10;
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11) * 10;
		// Since the base is a multiple of 100, the division is exact: 30% of 700 gives 700 × 30 /
		// 100 = 210. The largest answer is 1000.
		correctAnswer = firstOperand * secondOperand/100;
		question = "" + secondOperand + "% of " + firstOperand;
		questionView.setText(question);
		this.questionCount++;
	}
	
	private void generateSquareHard()
	{
		// The base starts at 30..99, then the mode narrows it. eightyPractice gives 30..79,
		// hundredPractice gives 80..99, and every other mode except STest gives 0..30. Only STest
		// keeps the first draw.
		squareBase = numberRandom.nextInt(70) + 30;
		if(squareBase == 0)
			generateSquareHard();
		if(GameSettings.mode.equals("eightyPractice") && !GameSettings.mode.equals("STest"))
		{
			squareBase = numberRandom.nextInt(50) + 30;
		}
		else if(GameSettings.mode.equals("hundredPractice") && !GameSettings.mode.equals("STest"))
		{
			squareBase = numberRandom.nextInt(20) + 80;
		}
		else if(!GameSettings.mode.equals("STest"))
		{
			squareBase = numberRandom.nextInt(31);
		}
		// The sup tag, rendered through Html.fromHtml, shows the 2 as an exponent.
		String squareString = "" + squareBase + "<sup>2</sup>";
		questionView.setText(Html.fromHtml(squareString));
		this.correctAnswer = this.squareBase * this.squareBase;
		this.questionCount++;
	}
	/**
	 * Base 20 to 30, so answers run from 400 to 900.
	 */
	private void generateSquareMedium()
	{
		squareBase = numberRandom.nextInt(11) + 20;
		if(squareBase == 0)
			generateSquareMedium();
		String squareString = "" + squareBase + "<sup>2</sup>";
		questionView.setText(Html.fromHtml(squareString));
		this.correctAnswer = this.squareBase * this.squareBase;
		this.questionCount++;
	}
	/**
	 * Base 2 to 10, so answers run from 4 to 100.
	 */
	private void generateSquareEasy()
	{
		int base;
		base = numberRandom.nextInt(9) + 2;
		if(base == 0)
			generateSquareEasy();
		String squareString = "" + base + "<sup>2</sup>";
		questionView.setText(Html.fromHtml(squareString));
		this.correctAnswer = base * base;
		this.questionCount++;
	}
	
	/**
	 * Picks the root first and shows its square, so the answer is always a whole number: a root of
	 * 23 shows √529. Hard roots run 20 to 30.
	 */
	private void generateRootHard()
	{
		int square;
		firstOperand = numberRandom.nextInt(11) + 20;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11) + 20;
		square = firstOperand * firstOperand;
		questionView.setText(" \u221a" + square);
		this.correctAnswer = firstOperand;
		this.questionCount++;
	}
	/**
	 * Root 10 to 20, so the radicand shown runs from 100 to 400.
	 */
	private void generateRootMedium()
	{
		int square;
		firstOperand = numberRandom.nextInt(11) + 10;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11) + 10;
		square = firstOperand * firstOperand;
		questionView.setText(" \u221a" + square);
		this.correctAnswer = firstOperand;
		this.questionCount++;
	}
	/**
	 * Draws 0 to 10 and redraws 0 and 1, so the root is 2 to 10.
	 */
	private void generateRootEasy()
	{
		int square;
		firstOperand = numberRandom.nextInt(11);
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11);
		square = firstOperand * firstOperand;
		questionView.setText(" \u221a" + square);
		this.correctAnswer = firstOperand;
		this.questionCount++;
	}
	
	/**
	 * First factor 15 to 20 and second 2 to 10, so the largest product is 200.
	 */
	private void generateMultiplicationHard()
	{
		String question;
		firstOperand = numberRandom.nextInt(6) + 15;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(6) + 15;
		secondOperand = numberRandom.nextInt(11);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11);
		question = firstOperand + " " + "\u00d7" + " " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand * secondOperand;
		this.questionCount++;
	}
	/**
	 * First factor 10 to 14 and second 2 to 10.
	 */
	private void generateMultiplicationMedium()
	{
		String question;
		firstOperand = numberRandom.nextInt(5) + 10;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(5) + 10;
		secondOperand = numberRandom.nextInt(11);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11);
		question = firstOperand + " " + "\u00d7" + " " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand * secondOperand;
		this.questionCount++;
	}
	/**
	 * Both factors 2 to 10, since draws of 0 and 1 are redrawn.
	 */
	private void generateMultiplicationEasy()
	{
		String question;
		firstOperand = numberRandom.nextInt(11);
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11);
		secondOperand = numberRandom.nextInt(11);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11);
		question = firstOperand + " " + "\u00d7" + " " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand * secondOperand;
		this.questionCount++;
	}
	
	/**
	 * Both operands are 20 to 100. The first is redrawn until it is at least the second, so the
	 * answer is zero or more and can be typed on the digit-only keypad.
	 */
	private void generateSubtractionHard()
	{
		String question;
		firstOperand = numberRandom.nextInt(81) + 20;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(81) + 20;
		secondOperand = numberRandom.nextInt(81) + 20;
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(81) + 20;
		// Only the first operand is redrawn, and every redraw can reach 100, which is never below
		// the second.
		while(firstOperand < secondOperand)
			firstOperand = numberRandom.nextInt(81) + 20;
		question = firstOperand + " - " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand - secondOperand;
		this.questionCount++;
	}
	/**
	 * Same scheme as the hard version with both operands 10 to 20, so answers are 0 to 10.
	 */
	private void generateSubtractionMedium()
	{
		String question;
		firstOperand = numberRandom.nextInt(11) + 10;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11) + 10;
		secondOperand = numberRandom.nextInt(11) + 10;
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11) + 10;
		while(firstOperand < secondOperand)
			firstOperand = numberRandom.nextInt(11) + 10;
		question = firstOperand + " - " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand - secondOperand;
		this.questionCount++;
	}
	/**
	 * Both operands are 2 to 10, and the first is redrawn until it is at least the second.
	 */
	private void generateSubtractionEasy()
	{
		String question;
		firstOperand = numberRandom.nextInt(11);
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11);
		secondOperand = numberRandom.nextInt(11);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11);
		while(firstOperand < secondOperand)
			firstOperand = numberRandom.nextInt(11);
		question = firstOperand + " - " + secondOperand;
		questionView.setText(question);
		this.correctAnswer = firstOperand - secondOperand;
		this.questionCount++;
	}
	
	/**
	 * First addend 20 to 100 and second 2 to 100, so sums run up to 200.
	 */
	private void generateAdditionHard()
	{
		String question;
		firstOperand = numberRandom.nextInt(81) + 20;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(81) + 20;
		secondOperand = numberRandom.nextInt(101);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(101);
		question = firstOperand + " + " + secondOperand;
		this.correctAnswer = firstOperand + secondOperand;
		this.questionView.setText(question);
		this.questionCount++;
	}
	/**
	 * First addend 10 to 20 and second 2 to 20.
	 */
	private void generateAdditionMedium()
	{
		String question;
		firstOperand = numberRandom.nextInt(11) + 10;
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11) + 10;
		secondOperand = numberRandom.nextInt(21);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(21);
		question = firstOperand + " + " + secondOperand;
		this.correctAnswer = firstOperand + secondOperand;
		this.questionView.setText(question);
		this.questionCount++;
	}
	/**
	 * Both addends 2 to 10.
	 */
	private void generateAdditionEasy()
	{
		String question;
		firstOperand = numberRandom.nextInt(11);
		while(firstOperand == 0 || firstOperand == 1)
			firstOperand = numberRandom.nextInt(11);
		secondOperand = numberRandom.nextInt(11);
		while(secondOperand == 0 || secondOperand == 1)
			secondOperand = numberRandom.nextInt(11);
		question = firstOperand + " + " + secondOperand;
		this.correctAnswer = firstOperand + secondOperand;
		this.questionView.setText(question);
		this.questionCount++;
	}
	
	/**
	 * One handler serves every button, sorted by view id. The help button, submit, delete and
	 * clear are checked first; a digit is then handled by entryStep. Step 1 starts the number,
	 * steps 2 to 4 append digits, and a fifth digit resets the entry.
	 */
	@Override
	public void onClick(View view) 
	{
		if(view.getId() == R.id.imageButton1)
		{
			Toast.makeText(this, "Long press for menu options!!!", Toast.LENGTH_LONG).show();
		}
		else if(view.getId() == R.id.buttonSubmit)
		{
			// A right answer scores and moves to a new question; a wrong one costs 3 points and
			// keeps the same question for another try.
			if(this.correctAnswer == userAnswer)
			{
				// The setting is read again here so a toggle from the menu applies at once.
				musicState = prefs.getString(GameSettings.musicSetting, "OFF");
				if(musicState.equals("ON"))
				{
					correctSound.play();
				}
				score += this.pointsPerQuestion;
				entryStep = 1;
				answerView.setText("");
				this.questionView.setText("");
				this.scoreView.setText("Score: "+score);
				this.pointsPerQuestion = 10;
				// The next generator writes correctAnswer before userAnswer is reset, and
				// userAnswer plays no part in that choice.
				this.updateQuestion();
				userAnswer = 0;
			}
			else
			{
				// musicState holds the value last read: at onResume, in a menu toggle, or on an
				// earlier right answer.
				if(musicState.equals("ON"))
				{
					wrongSound.play();
				}
				entryStep = 1;
				answerView.setText("");
				score -= 3;
				this.scoreView.setText("Score: "+ score);
				userAnswer = 0;
			}
		}
		else if(view.getId() == R.id.buttonDelete)
		{
			if(!answerView.getText().toString().equals(""))
			{
				// Integer division drops the last digit: "473" becomes 47. A single digit becomes
				// 0, so the field is cleared rather than showing 0.
				userAnswer = Integer.parseInt((String)answerView.getText())/10;
				if(userAnswer == 0)
				{
					answerView.setText("");
				}
				else
				{
					answerView.setText(""+userAnswer);
				}
				// Steps back one place so the next digit fills the removed spot: after 4, 7 and 3
				// the step is 5, and a delete brings it to 4.
				entryStep--;
			}
		}
		else if(view.getId() == R.id.buttonClear)
		{
			answerView.setText("");
			userAnswer = 0;
			entryStep = 1;
		}
		else if(entryStep == 1)
		{
			// The first digit replaces userAnswer outright. A leading 0 shows "0", and the next
			// digit gives 0 × 10 + d, so the zero disappears.
			if(view.getId() == R.id.button0)
			{
				userAnswer = 0;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button1)
			{
				userAnswer = 1;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button2)
			{
				userAnswer = 2;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button3)
			{
				userAnswer = 3;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button4)
			{
				userAnswer = 4;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button5)
			{
				userAnswer = 5;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button6)
			{
				userAnswer = 6;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button7)
			{
				userAnswer = 7;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button8)
			{
				userAnswer = 8;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button9)
			{
				userAnswer = 9;
				answerView.setText(""+userAnswer);
			}
			// Any other view reaching this branch still advances the step.
			entryStep++;
		}
		else if(entryStep == 2 || entryStep == 3 || entryStep == 4)
		{
			// Shifts one decimal place and adds the digit: 4 then 7 gives 47. Three such steps
			// after the first allow answers up to 9999.
			if(view.getId() == R.id.button0)
			{
				userAnswer *= 10;
				userAnswer += 0;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button1)
			{
				userAnswer *= 10;
				userAnswer += 1;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button2)
			{
				userAnswer *= 10;
				userAnswer += 2;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button3)
			{
				userAnswer *= 10;
				userAnswer += 3;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button4)
			{
				userAnswer *= 10;
				userAnswer += 4;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button5)
			{
				userAnswer *= 10;
				userAnswer += 5;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button6)
			{
				userAnswer *= 10;
				userAnswer += 6;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button7)
			{
				userAnswer *= 10;
				userAnswer += 7;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button8)
			{
				userAnswer *= 10;
				userAnswer += 8;
				answerView.setText(""+userAnswer);
			}
			else if(view.getId() == R.id.button9)
			{
				userAnswer *= 10;
				userAnswer += 9;
				answerView.setText(""+userAnswer);
			}
			entryStep++;
		}
		else if(entryStep >= 5)
		{
			// A fifth digit is not added; the entry is wiped and must be typed again, with a reset
			// sound when music is on.
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
			if(musicState.equals("ON"))
			{
		   		resetSound.play();
			}
		   	
			entryStep = 1;
			userAnswer = 0;
			this.answerView.setText("");
		}
		
	}
	
	/**
	 * Reached by a long press on the help button, which onCreate registers for the context menu.
	 */
	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		return handleMenuItem(item);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_maint);

		// A screen-dim lock keeps the screen from switching off while the drill is visible.
		wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// prefs and both Random objects must exist before onResume calls updateQuestion.
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
		numberRandom = new Random();
		typeRandom = new Random();
	   
		deleteButton = (Button)findViewById(R.id.buttonDelete);
		deleteButton.setOnClickListener(this);
        
        zeroButton = (Button)findViewById(R.id.button0);
        zeroButton.setOnClickListener(this);
        
        oneButton = (Button)findViewById(R.id.button1);
        oneButton.setOnClickListener(this);
        
        twoButton = (Button)findViewById(R.id.button2);
        twoButton.setOnClickListener(this);
        
        threeButton = (Button)findViewById(R.id.button3);
        threeButton.setOnClickListener(this);
       
        fourButton = (Button)findViewById(R.id.button4);
        fourButton.setOnClickListener(this);
       
        fiveButton = (Button)findViewById(R.id.button5);
        fiveButton.setOnClickListener(this);
       
        sixButton = (Button)findViewById(R.id.button6);
        sixButton.setOnClickListener(this);

        sevenButton = (Button)findViewById(R.id.button7);
        sevenButton.setOnClickListener(this);
       
        eightButton = (Button)findViewById(R.id.button8);
        eightButton.setOnClickListener(this);
       
        nineButton = (Button)findViewById(R.id.button9);
        nineButton.setOnClickListener(this);
        
        submitButton = (Button)findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);
        
        clearButton = (Button)findViewById(R.id.buttonClear);
        clearButton.setOnClickListener(this);
        
        questionView = (TextView)findViewById(R.id.textViewQuestion);
       
        answerView = (TextView)findViewById(R.id.textViewAnswer);
 
        scoreView = (TextView)findViewById(R.id.textViewDisplayScore);

        timeView = (TextView)findViewById(R.id.textViewDisplayTime);       
       
       this.wrongSound = new SoundClip(this, R.raw.wrongone);
       this.resetSound = new SoundClip(this, R.raw.brrrrr);
       this.correctSound = new SoundClip(this, R.raw.dhinka);

       // A null timer lets the first onResume build and start one.
       this.countDownTimer = null;

      helpButton = (ImageButton)findViewById(R.id.imageButton1);
	  helpButton.setOnClickListener(this);
	  // Long-press menu on the help button; a short press shows a toast instead.
	  this.registerForContextMenu(helpButton);
	        
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, view, menuInfo);
		this.populateMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Resets the static limits so the next instance starts again from 60000.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		wrongSound.release();
		resetSound.release();
		correctSound.release();
		savedTimeLimit = 60000;
		timeLimit = 60000;
	}
	
	/**
	 * Music toggling works as in handleMenuItem. The result always comes from the superclass, even
	 * for items handled here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() == R.id.menu_settings) 
		{
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			finish();
		}
		else if (item.getItemId() == R.id.menu_exit) 
		{
			finish();
		}
		else if (item.getItemId() == R.id.music_settings) 
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(this); 
			prefsEditor = prefs.edit();
		    musicState = prefs.getString(GameSettings.musicSetting, "OFF");
			if(musicState.equals("ON"))
			{
				prefsEditor.putString(GameSettings.musicSetting, "OFF");
				Toast.makeText(this, "Music turned OFF", Toast.LENGTH_LONG).show();
			}
			else
			{
				prefsEditor.putString(GameSettings.musicSetting, "ON");
				Toast.makeText(this, "Music turned ON", Toast.LENGTH_LONG).show();
			}

			prefsEditor.commit();
			musicState = prefs.getString(GameSettings.musicSetting, "OFF");
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// Clearing the reference lets onResume build a new timer.
		if(countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		this.wakeLock.release();
		// Multiplies the current timeLimit by 1000 and stores it in both statics; a value of 45
		// becomes 45000.
		timeLimit = savedTimeLimit = timeLimit * 1000;
		Log.e("Lock", "released");
	}
	
	/**
	 * Sets up timing and the settings flags, then always shows a new question.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// The music state is read here so the wrong-answer sound on submit has a value to check.
		musicState = prefs.getString(GameSettings.musicSetting, "OFF");
		this.wakeLock.acquire();
		Log.e("Lock", "Acquired");
		Log.e("Ring", " Left: " + minutesLeft + ":" + timeLimit +"ONresume"+ GameSettings.inCall);
		// During a call a timer is started only when none is running, and loaded is set to true.
		// Otherwise a timer starts only while loaded is still false.
		if(GameSettings.inCall)
		{
			if(countDownTimer == null)
			{
				countDownTimer = new TestCountDownTimer(this, timeLimit, 1000);
				countDownTimer.start();
			}
			Log.e("Ring", " Left: " + minutesLeft + ":" + timeLimit +"ONresume"+ GameSettings.inCall);
			GameSettings.loaded = true;
		}
		else
		{
			if(!GameSettings.loaded)
			{
			Log.e("Ring", " Left: " + minutesLeft + ":" + timeLimit +"ONtick"+ GameSettings.inCall);
				if(countDownTimer == null)
				{
					countDownTimer = new TestCountDownTimer(this, timeLimit, 1000);
					countDownTimer.start();
				}
				
			}
		}
		// In each listed mode the flags that mode needs are set back to "true" when any of them
		// reads "false". The default values are not "false", so missing keys are left alone.
		prefsEditor = prefs.edit();
		if(GameSettings.mode.equals("MathOpActivity"))
		{
			if(prefs.getString("Ädd", "Add").equals("false") || prefs.getString("Sub", "Sub").equals("false") || prefs.getString("Mul", "Mul").equals("false") || prefs.getString("Div", "Div").equals("false"))
			{
				prefsEditor.putString("Ädd", "true");
				prefsEditor.putString("Sub", "true");
				prefsEditor.putString("Mul", "true");
				prefsEditor.putString("Div", "true");
				prefsEditor.commit();
			}
		}
		else if(GameSettings.mode.equals("PercentagesActivity"))
		{
			if(prefs.getString("Percents", "Percents").equals("false"))
			{
				prefsEditor.putString("Percents", "true");
				prefsEditor.commit();
			}
		}
		else if(GameSettings.mode.equals("SquaresActivity") || GameSettings.mode.equals("STest"))
		{
			// The squares screens and STest both need power and root questions, so both flags are
			// turned on together.
			if(prefs.getString("Pow", "Pow").equals("false") || prefs.getString("Roots", "Roots").equals("false"))
			{
				prefsEditor.putString("Pow", "true");
				prefsEditor.putString("Roots", "true");
				prefsEditor.commit();
			}
		}
		// Runs on every resume, so returning to the screen always shows a new question, with the
		// entry started afresh.
		entryStep = 1;
		answerView.setText("");
		userAnswer = 0;
		this.updateQuestion();
	}
	
}
