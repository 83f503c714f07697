/*
 * Checks the settings screen, which shows and saves the question-type flags and the difficulty in
 * the default shared preferences for the mode held in GameSettings. stored() gives the seven flag
 * letters followed by the Difficulty value, with '-' for anything unset. The first test covers
 * loading, Save and Cancel; the second covers which types each mode keeps on save.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.contextItem;
import static com.velbedex.mathmagix.Screens.next;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Question types and difficulty, stored for the current mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Screens.fresh();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private String stored() {
		return Screens.flags(RuntimeEnvironment.getApplication()) + " "
				+ prefs.getString("Difficulty", "-");
	}

	private static boolean checked(Activity settings, int id) {
		return ((CheckBox) settings.findViewById(id)).isChecked();
	}

	@Test
	public void boxesStartFromStoredValuesAndSaveOrCancel() {
		MenuScreenActivity menu = open(MenuScreenActivity.class);
		tap(menu, R.id.imgMathop);
		// These are written after the menu tap, which writes the flags itself, so Sub false and
		// Medium are the values the settings screen must show.
		prefs.edit().putString("Sub", "false").putString("Difficulty", "Medium").commit();
		MathOpActicity mathOp = next(menu, MathOpActicity.class);
		contextItem(mathOp, "Settings");
		SettingsActivity settings = next(mathOp, SettingsActivity.class);

		assertTrue(checked(settings, R.id.checkBoxAdd));
		assertFalse(checked(settings, R.id.checkBoxSub));
		assertFalse(checked(settings, R.id.checkBoxPow));
		assertEquals(R.id.radioMedium,
				((RadioGroup) settings.findViewById(R.id.radioDifficultyLevel)).getCheckedRadioButtonId());

		// Each tap toggles a box: Add goes off and Sub comes on. With Mul and Div still on from
		// the menu and the rest off, saving gives "ftttfff".
		tap(settings, R.id.checkBoxAdd);
		tap(settings, R.id.checkBoxSub);
		tap(settings, R.id.radioDifficult);
		tap(settings, R.id.buttonSave);
		assertEquals("ftttfff Difficult", stored());
		assertTrue(settings.isFinishing());

		// Cancel finishes without writing, so the stored line stays the same even after Mul and
		// Easy were tapped.
		SettingsActivity cancelled = open(SettingsActivity.class);
		tap(cancelled, R.id.checkBoxMul);
		tap(cancelled, R.id.radioEasy);
		tap(cancelled, R.id.buttonCancel);
		assertEquals("ftttfff Difficult", stored());
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void saveKeepsOnlyTheTypesOfTheMode() {
		// Each mode is paired with the flags a save keeps when every box is checked. The mode
		// masks out the types it does not use: the eighty, hundred and STest modes keep only Pow,
		// and SPractice keeps none.
		String[][] rules = {
				{ "MathOpActivity", "ttttfff" },
				{ "PercentagesActivity", "fffffft" },
				{ "SquaresActivity", "ffffttf" },
				{ "STest", "fffftff" },
				{ "eightyActivity", "fffftff" },
				{ "hundredPractice", "fffftff" },
				{ "SPractice", "fffffff" } };
		for (String[] rule : rules) {
			// Clearing before each rule stops one mode's save from feeding the next, and the mode
			// name serves as the failure message.
			prefs.edit().clear().commit();
			GameSettings.mode = rule[0];
			// With nothing stored every box starts checked.
			tap(open(SettingsActivity.class), R.id.buttonSave);
			assertEquals(rule[0], rule[1] + " Easy", stored());
		}
	}
}
