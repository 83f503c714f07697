/*
 * Times a test for MainTestActivity: each tick stores the remaining time in the activity's static
 * minutesLeft and timeLimit fields and shows the seconds in timeView. When time runs out, a
 * positive score and the question count go to HighScoresActivity; otherwise a practice hint is
 * shown. Either way the test activity is finished. It reads the activity's fields directly, so
 * they must be set before the timer starts.
 */
package com.velbedex.mathmagix;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

public class TestCountDownTimer extends CountDownTimer {
	final MainTestActivity activity;

	public TestCountDownTimer(MainTestActivity activity, long startTime,
			long interval) {
		super(startTime, interval);
		this.activity = activity;
	}

	public void onFinish() {
		// A score of exactly zero counts as failing, so no high score screen opens.
		if (activity.score > 0) {
			activity.timeView.setText("done!");
			Intent scoresIntent = new Intent(activity,
					HighScoresActivity.class);
			scoresIntent.putExtra("Score", activity.score);
			scoresIntent.putExtra("Q", activity.questionCount);
			activity.startActivity(scoresIntent);
			activity.finish();
		} else {
			Toast toast = Toast.makeText(activity,
					"Poor Performance...you need to Practice", Toast.LENGTH_LONG);
			toast.show();
			activity.finish();
			Log.e("Ring else", " Left: " + MainTestActivity.minutesLeft + ":"
					+ MainTestActivity.timeLimit + " ONFinish"
					+ GameSettings.inCall);

		}
	}

	public void onTick(long millisUntilFinished) {
		if (GameSettings.inCall) {
			Log.e("Ring", "ONtick" + GameSettings.inCall);
		}
		// Splits the remaining time: minutesLeft gets the minutes within the hour and timeLimit
		// all the seconds left. For example, 125000 ms gives 2 and 125.
		MainTestActivity.minutesLeft = (millisUntilFinished / 1000) % 3600 / 60;
		MainTestActivity.timeLimit = millisUntilFinished / 1000;
		// Only the seconds are shown, so 125 s left displays 125.
		activity.timeView.setText("LefTime: " + MainTestActivity.timeLimit);
		Log.e("Ring", " Left: " + MainTestActivity.minutesLeft + ":"
				+ MainTestActivity.timeLimit + "ONtick" + GameSettings.inCall);

	}
}
