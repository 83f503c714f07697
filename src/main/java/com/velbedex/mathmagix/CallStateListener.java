/*
 * Reports phone call-state changes for an IncomingBroadcastReceiver by setting the shared
 * GameSettings.inCall flag to true while a call rings or is answered.
 */
package com.velbedex.mathmagix;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
	final IncomingBroadcastReceiver receiver;

	CallStateListener(IncomingBroadcastReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	public void onCallStateChanged(int callState, String incomingNumber) {
		switch (callState) {
		// Idle only logs, so inCall stays true after a call ends.
		case TelephonyManager.CALL_STATE_IDLE:
			Log.i("BR CALL_STATE_IDLE", "IDLE");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.i("BR CALL_STATE_OFFHOOK", "OFFHOOK");
			GameSettings.inCall = true;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Log.i("BR CALL_STATE_RINGING", "RINGING");
			GameSettings.inCall = true;
			break;
		default:
			break;
		}
	}
}
