/*
 * A second dialog button handler for MainActivity; pressing its button cancels the dialog, the
 * same as MainDialogCancelListener.
 */
package com.velbedex.mathmagix;

import android.content.DialogInterface;

class MainDialogCancelListenerTwo implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogCancelListenerTwo(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
