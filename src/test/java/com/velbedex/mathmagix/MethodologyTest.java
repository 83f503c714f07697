/*
 * Checks the three square-method pages. The table page lists squares in a ListView, and each of
 * the two web pages loads a bundled HTML asset whose source must hold the given formulas and
 * worked numbers. Each page's practice button must set its own mode in GameSettings and start
 * MainActivity.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.next;
import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three method pages, each with its way into practice.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodologyTest {

	@Before
	public void setUp() {
		Screens.fresh();
	}

	/**
	 * Builds the view for one row from the adapter and returns its first child's trimmed text. The
	 * row must be a LinearLayout whose first child is a TextView.
	 */
	private static String row(ListView list, int index) {
		LinearLayout row = (LinearLayout) list.getAdapter().getView(index, null, list);
		return ((TextView) row.getChildAt(0)).getText().toString().trim();
	}

	@Test
	public void tableOfSquaresListsTwoToThirty() {
		MOneActivity table = open(MOneActivity.class);
		ListView list = (ListView) table.findViewById(R.id.listviewOne);
		// There are 29 rows because the bases run from 2 to 30 inclusive, so row 0 is 2² and row
		// 28 is 30².
		assertEquals(29, list.getAdapter().getCount());
		assertEquals("2\u00b2  =  4", row(list, 0));
		assertEquals("30\u00b2  =  900", row(list, 28));

		tap(table, R.id.buttonOnePractice);
		assertEquals("onePractice", GameSettings.mode);
		next(table, MainActivity.class);
	}

	/**
	 * Checks the WebView's last loaded URL against the asset path. It then reads the whole asset
	 * as one token, since Scanner's \A delimiter matches only at the input start, and checks each
	 * snippet, naming the file in any failure.
	 */
	private static void assertPage(Activity page, int web, String file, int practice,
			String mode, String... says) throws Exception {
		assertEquals("file:///android_asset/" + file,
				shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl());
		InputStream in = page.getAssets().open(file);
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		for (String said : says) {
			assertTrue(file + " says " + said, html.contains(said));
		}

		tap(page, practice);
		assertEquals(mode, GameSettings.mode);
		next(page, MainActivity.class);
	}

	@Test
	public void methodPagesLoadTheirFilesAndOpenPractice() throws Exception {
		// The snippets keep HTML entities such as &plusmn; because the raw file source is
		// searched, not the rendered page.
		assertPage(open(MEightyActivity.class), R.id.webvieweighty, "hello.html",
				R.id.buttonEightyPractice, "eightyPractice",
				"FF = 25 + (&plusmn; S) + C", "FF = 25 + (12) + 1 = 38", "3844");
		assertPage(open(MHundredActivity.class), R.id.webviewHunred, "hello1.html",
				R.id.buttonHundredPractice, "hundredPractice",
				"FF = GN + (&minus;S) + C", "FF = 96 + (-4) + 0 = 92", "9216");
	}
}
