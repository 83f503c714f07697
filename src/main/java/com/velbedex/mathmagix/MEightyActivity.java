/*
 * Shows a bundled HTML page in a WebView with JavaScript and built-in zoom enabled, plus a
 * practice button. The button stores eightyPractice in the static GameSettings.mode, which
 * HighScoresActivity later saves as the game type. It then starts MainActivity and finishes this
 * screen, so Back does not return here. A screen-dim wake lock is created in onCreate, acquired in
 * onResume and released in onPause.
 */
package com.velbedex.mathmagix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * Mathematica eighty view
 * 
 * Shows the custom webview for eighty Mathematica
 */
public class MEightyActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private ImageButton practiceButton;
	private PowerManager.WakeLock wakeLock; 
	
	/**
	 * Start the eighty practice mode
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonEightyPractice) 
		{
			GameSettings.mode = "eightyPractice";
			startActivity(new Intent(MEightyActivity.this, MainActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.meighty);
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		webView = (WebView) findViewById(R.id.webvieweighty);
		WebSettings webSettings = webView.getSettings();
		//Other way to hide the scrollbar
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl("file:///android_asset/hello.html");
		practiceButton = (ImageButton)findViewById(R.id.buttonEightyPractice);
		practiceButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
		Log.e("Lock","released");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		Log.e("Lock","Acquired");
	}

};
