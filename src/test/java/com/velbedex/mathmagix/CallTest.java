/*
 * Checks that a phone-state broadcast marks a call only once the shadowed telephony state is
 * ringing, and that a timed test opened after a test was loaded starts its countdown only while
 * GameSettings.inCall is set. setUp resets the static GameSettings fields through Screens.fresh
 * and picks the percentages mode, because those fields outlive each test.
 */
package com.velbedex.mathmagix;

import static com.velbedex.mathmagix.Screens.open;
import static com.velbedex.mathmagix.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A phone call during a timed test.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

	@Before
	public void setUp() {
		Screens.fresh();
		GameSettings.mode = "PercentagesActivity";
	}

	@Test
	public void ringingReachesTheTestThroughTheManifestReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		// A state-change broadcast with no ringing state, handled once the main looper idles, must
		// leave inCall false.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameSettings.inCall);

		// inCall is asserted straight after the shadow call state changes, with no looper idle in
		// between.
		shadowOf(app.getSystemService(TelephonyManager.class))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		assertTrue(GameSettings.inCall);

		// Once a test has been loaded, only a call lets a resumed test start its clock.
		GameSettings.loaded = true;
		MainTestActivity test = open(MainTestActivity.class);
		// Two simulated seconds are enough for the clock to write its "LefTime: " label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(test, R.id.textViewDisplayTime).startsWith("LefTime: "));

		GameSettings.inCall = false;
		// With inCall cleared, the same two seconds leave the time label empty, so the clock never
		// started.
		MainTestActivity idle = open(MainTestActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", text(idle, R.id.textViewDisplayTime));
	}
}
