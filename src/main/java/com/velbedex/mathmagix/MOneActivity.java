/*
 * Lists the squares of 2 through 30 in a ListView and offers a practice button. onCreate builds
 * one text line per number and hands the list to MOneListAdapter. The button sets
 * GameSettings.mode to onePractice, starts MainActivity and finishes this screen. A screen-dim
 * wake lock is held from onResume until onPause.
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
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Mathematica one view
 * 
 * Shows the squares of 2-30 using an adapter
 * User click the button to go for practice mode
 */
public class MOneActivity extends Activity implements View.OnClickListener {
	private ListView listView;
	private MOneListAdapter adapter;
	private ArrayList items;
	private ImageButton practiceButton;
	private PowerManager.WakeLock wakeLock; 
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonOnePractice) 
		{
			GameSettings.mode = "onePractice";
			startActivity(new Intent(MOneActivity.this, MainActivity.class));
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mone);
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mathematica");
		practiceButton = (ImageButton)findViewById(R.id.buttonOnePractice);
		practiceButton.setOnClickListener(this);
		items = new ArrayList();
		for (int i = 2; i< 31;i++)
		{
			items.add("   "+ i + "\u00B2"+"  =  "+(i*i));
		}
		listView = (ListView) findViewById(R.id.listviewOne);
		adapter = new MOneListAdapter(this, MOneActivity.this, items);
		listView.setAdapter(adapter);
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
	

	
}
