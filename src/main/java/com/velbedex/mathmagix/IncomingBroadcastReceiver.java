package com.velbedex.mathmagix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The first broadcast registers a CallStateListener, built with this receiver, for call-state
 * changes. It stays registered, so later broadcasts leave it as it is.
 */
public class IncomingBroadcastReceiver extends BroadcastReceiver {
	private static CallStateListener phoneListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (phoneListener == null) {
			phoneListener = new CallStateListener(this);
			TelephonyManager telephony = (TelephonyManager)
			context.getSystemService(Context.TELEPHONY_SERVICE);
			telephony.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
		}

		}

}
