package com.velbedex.mathmagix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Each broadcast registers a fresh CallStateListener, built with this receiver, for call-state
 * changes.
 */
public class IncomingBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CallStateListener phoneListener = new CallStateListener(this);
		TelephonyManager telephony = (TelephonyManager)
		context.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);

		}

}
