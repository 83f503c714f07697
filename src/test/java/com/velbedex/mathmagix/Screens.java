package com.velbedex.mathmagix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the screens the way a user does: taps, long presses, the keypad.
 */
final class Screens {
	static final int[] DIGITS = { R.id.button0, R.id.button1, R.id.button2,
			R.id.button3, R.id.button4, R.id.button5, R.id.button6,
			R.id.button7, R.id.button8, R.id.button9 };

	/**
	 * Puts the shared state back as a fresh start has it, and tells the host that the three
	 * sounds play, as a device that decodes them would.
	 */
	static void fresh() {
		GameSettings.mode = null;
		GameSettings.inCall = false;
		GameSettings.loaded = false;
		MainTestActivity.timeLimit = 60 * 1000;
		for (int sound : new int[] { R.raw.wrongone, R.raw.brrrrr, R.raw.dhinka }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
					"android.resource://com.velbedex.mathmagix/" + sound),
					new ShadowMediaPlayer.MediaInfo(200, 0));
		}
	}

	/**
	 * The first letters of the stored question-type flags, in the order Add, Sub, Mul, Div, Pow,
	 * Roots, Percents; "-" where one is unset.
	 */
	static String flags(Context context) {
		String flags = "";
		for (String key : new String[] { "\u00c4dd", "Sub", "Mul", "Div", "Pow", "Roots", "Percents" }) {
			flags += PreferenceManager.getDefaultSharedPreferences(context).getString(key, "-").charAt(0);
		}
		return flags;
	}

	static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Opens the screen that the last one started, with the intent it was started with.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int number) {
		for (char digit : String.valueOf(number).toCharArray()) {
			tap(activity, DIGITS[digit - '0']);
		}
	}

	/**
	 * Long presses the help button and picks the context menu item with this title.
	 */
	static void contextItem(Activity activity, String title) {
		activity.findViewById(R.id.imageButton1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			if (((MenuItem) menu.getListView().getAdapter().getItem(i)).getTitle().equals(title)) {
				shadowOf(menu).clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no context item " + title);
	}

	/**
	 * Picks an item of the options menu, which the screen builds as the menu key would.
	 */
	static void optionsItem(Activity activity, int id) {
		activity.getWindow().performPanelIdentifierAction(
				android.view.Window.FEATURE_OPTIONS_PANEL, id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Works out the answer to the question as shown: "a + b", "a - b", "a × b", "a ÷ b",
	 * "b% of a", " √n", or a square whose raised 2 reads as a last digit.
	 */
	static int answer(String question) {
		question = question.trim();
		if (question.startsWith("\u221a")) {
			return (int) Math.round(Math.sqrt(Integer.parseInt(question.substring(1))));
		}
		if (question.contains("% of ")) {
			String[] parts = question.split("% of ");
			return Integer.parseInt(parts[0]) * Integer.parseInt(parts[1]) / 100;
		}
		String[] parts = question.split(" ");
		if (parts.length == 1) {
			int base = Integer.parseInt(question.substring(0, question.length() - 1));
			return base * base;
		}
		int one = Integer.parseInt(parts[0]);
		int two = Integer.parseInt(parts[2]);
		switch (parts[1].charAt(0)) {
		case '+':
			return one + two;
		case '-':
			return one - two;
		case '\u00d7':
			return one * two;
		default:
			return one / two;
		}
	}

	/**
	 * Types the answer to the question on screen and submits it.
	 */
	static void answerRight(Activity activity) {
		type(activity, answer(text(activity, R.id.textViewQuestion)));
		tap(activity, R.id.buttonSubmit);
	}

	private Screens() {
	}
}
