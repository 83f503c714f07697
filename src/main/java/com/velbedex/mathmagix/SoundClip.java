/*
 * Wraps one MediaPlayer created from a resource; play starts it only when it is not already
 * playing, ClipLoopListener clears that flag at the end of each run and restarts looping clips,
 * and release frees the player so later play calls do nothing.
 */
package com.velbedex.mathmagix;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Sound clip
 */
@SuppressWarnings("deprecation")
public class SoundClip {
	private MediaPlayer player;
	String resourceName;

	boolean playing = false;
	boolean looping = false;

	public SoundClip(Context context, int resource_id) {
		resourceName = context.getResources().getResourceName(resource_id);
		player = MediaPlayer.create(context, resource_id);
		player.setVolume(1000f, 1000f);
		player.setOnCompletionListener(new ClipLoopListener(this));
	}

	public synchronized void play() {
		if (!playing) {
			if (player != null) {
				playing = true;
				player.start();
			}
		}
	}

	/**
	 * Frees the player when its screen is destroyed. play() does nothing after this.
	 */
	public synchronized void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
