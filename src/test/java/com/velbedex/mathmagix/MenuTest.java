/*
 * Drives the main menu and its sub-menus through the Screens helpers. Each test checks the shared
 * mode string in GameSettings, the question-type flags in the default shared preferences, and the
 * activity that each tap starts. Every test begins with Screens.fresh, so a mode left by an
 * earlier test cannot leak in. A flag string holds the first letters of the Add, Sub, Mul, Div,
 * Pow, Roots and Percents values, with '-' for a key never written.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.contextItem;
import static com.velbedex.mathmagix.Screens.flags;
import static com.velbedex.mathmagix.Screens.next;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.optionsItem;
import static com.velbedex.mathmagix.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu and the four sub-menus.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		Screens.fresh();
	}

	@Test
	public void mainMenuSetsModeAndFlagsForEachChoice() {
		MenuScreenActivity menu = open(MenuScreenActivity.class);

		tap(menu, R.id.imgMathop);
		assertEquals("MathOpActivity", GameSettings.mode);
		// "ttttfff" means the four arithmetic types are on and powers, roots and percents are off.
		assertEquals("ttttfff", flags(menu));
		// next takes the started intent off the shadow's queue, so the following tap's intent is
		// the next one read.
		next(menu, MathOpActicity.class);

		tap(menu, R.id.imgPercent);
		assertEquals("PercentagesActivity", GameSettings.mode);
		assertEquals("fffffft", flags(menu));
		next(menu, PercentagesActivity.class);

		tap(menu, R.id.imgSquares);
		assertEquals("SquaresActivity", GameSettings.mode);
		// Squares turns on powers and roots only.
		assertEquals("ffffttf", flags(menu));
		next(menu, SquaresActivity.class);

		tap(menu, R.id.imgHighscores);
		next(menu, HighScores.class);
	}

	@Test
	public void mathOperationsKeepsAnOwnSelectionOfOperations() {
		MenuScreenActivity menu = open(MenuScreenActivity.class);
		// These values are stored before the tap, and the menu must keep them for the four
		// operations; the other three keys stay unwritten, hence the dashes.
		PreferenceManager.getDefaultSharedPreferences(menu).edit()
				.putString("\u00c4dd", "false").putString("Sub", "false")
				.putString("Mul", "true").putString("Div", "false").commit();
		tap(menu, R.id.imgMathop);
		assertEquals("fftf---", flags(menu));
	}

	/**
	 * Taps a button, then checks the class the screen started and the mode left in GameSettings.
	 * Each check takes the intent off the queue, so calls can follow one another on one screen.
	 */
	private static void assertOpens(Activity from, int button, Class<? extends Activity> type, String mode) {
		tap(from, button);
		assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertEquals(mode, GameSettings.mode);
	}

	@Test
	public void subMenuButtonsOpenTheirScreensWithTheirModes() {
		GameSettings.mode = "MathOpActivity";
		MathOpActicity mathOp = open(MathOpActicity.class);
		assertOpens(mathOp, R.id.imgMPractice, MainActivity.class, "MathOpActivity");
		assertOpens(mathOp, R.id.imgMTest, MainTestActivity.class, "MathOpActivity");

		GameSettings.mode = "PercentagesActivity";
		PercentagesActivity percent = open(PercentagesActivity.class);
		assertOpens(percent, R.id.imgPPractice, MainActivity.class, "PercentagesActivity");
		assertOpens(percent, R.id.imgPTest, MainTestActivity.class, "PercentagesActivity");

		GameSettings.mode = "SquaresActivity";
		SquaresActivity squares = open(SquaresActivity.class);
		assertOpens(squares, R.id.imgSMethodlogy, MethodlogyActivity.class, "SquaresActivity");
		// Squares practice and test replace the mode with "SPractice" and "STest" instead of
		// keeping "SquaresActivity".
		assertOpens(squares, R.id.imgSPractice, MainActivity.class, "SPractice");
		assertOpens(squares, R.id.imgSTest, MainTestActivity.class, "STest");

		MethodlogyActivity methods = open(MethodlogyActivity.class);
		// The table page keeps the squares mode, while the eighty and hundred pages set modes of
		// their own.
		assertOpens(methods, R.id.imgMOne, MOneActivity.class, "SquaresActivity");
		assertOpens(methods, R.id.imgMEighty, MEightyActivity.class, "eightyActivity");
		assertOpens(methods, R.id.imgMHundred, MHundredActivity.class, "hundredActivity");
	}

	@Test
	public void helpTapAndMenusOfEverySubMenu() {
		GameSettings.mode = "MathOpActivity";
		Class<?>[] screens = { MathOpActicity.class, PercentagesActivity.class,
				SquaresActivity.class, MethodlogyActivity.class };
		for (Class<?> screen : screens) {
			Activity activity = open(screen.asSubclass(Activity.class));
			// Every sub-menu has its help button under imageButton1: a tap shows the hint toast
			// and a long press opens the context menu.
			tap(activity, R.id.imageButton1);
			assertEquals("Long press for menu options!!!", ShadowToast.getTextOfLatestToast());

			// Music is unset after fresh, so the context toggle turns it on and the options toggle
			// turns it back off.
			contextItem(activity, "Music On/Off");
			assertEquals("Music turned ON", ShadowToast.getTextOfLatestToast());
			optionsItem(activity, R.id.music_settings);
			assertEquals("Music turned OFF", ShadowToast.getTextOfLatestToast());

			contextItem(activity, "Settings");
			next(activity, SettingsActivity.class);

			// Back is checked on a newly opened instance, apart from the one that just started
			// settings.
			Activity back = open(screen.asSubclass(Activity.class));
			contextItem(back, "Back");
			assertTrue(back.isFinishing());
		}

		// Exit and Settings in the options menu are checked on one screen each.
		Activity exit = open(SquaresActivity.class);
		optionsItem(exit, R.id.menu_exit);
		assertTrue(exit.isFinishing());
		Activity settings = open(MethodlogyActivity.class);
		optionsItem(settings, R.id.menu_settings);
		next(settings, SettingsActivity.class);
	}
}
