/*
 * Keeps the splash screen up: doInBackground sleeps two seconds on a worker thread, then
 * onPostExecute on the UI thread opens MenuScreenActivity and finishes the Splash activity.
 */
package com.velbedex.mathmagix;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * This defines the asynchronous tasks that will take place
 * while the splash screen is opened
 */
class SplashLoadTask extends AsyncTask {
	final Splash splash;

	SplashLoadTask(Splash splash) {
		super();
		this.splash = splash;
	}

	protected Integer waitTwoSeconds(String...args)
	{
		try
		{
			Thread.sleep(2000);
		}
		catch (Exception e)
		{
			// An interrupted sleep is only logged and still returns 1, so the menu just opens
			// early.
			e.printStackTrace();
		}
		return 1;
	}
	
	protected void openMenu(Integer i)
	{
		super.onPostExecute(i);
        Intent myIntent = new Intent(splash.getApplicationContext(),
        		MenuScreenActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splash.startActivity(myIntent);

        splash.finish();
	}
	
	protected Object doInBackground(Object[] args)
	{
		return waitTwoSeconds((String[]) args);
	}
	
	protected void onPostExecute(Object i)
	{
		this.openMenu((Integer) i);
	}
	
}
