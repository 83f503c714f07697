/*
 * Completion callback for a SoundClip: it clears the clip's playing flag and, if the clip loops,
 * restarts the same player right away.
 */
package com.velbedex.mathmagix;

import android.media.MediaPlayer;

class ClipLoopListener implements MediaPlayer.OnCompletionListener {
	final SoundClip owner;

	ClipLoopListener(SoundClip owner) {
		this.owner = owner;
	}

	public void onCompletion(MediaPlayer mp) {
		owner.playing = false;
		if (owner.looping) {
			System.out.println("AudioClip loop " + owner.resourceName);
			mp.start();
		}
	}
}
