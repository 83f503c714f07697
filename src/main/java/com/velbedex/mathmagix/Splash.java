package com.velbedex.mathmagix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Splash screen, the launcher. SplashLoadTask opens the menu after about two seconds and
 * finishes this screen.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// doInBackground casts its arguments to String[], so they are handed over as one.
		new SplashLoadTask(this).execute(new String[] {});
	}
}
