/*
 * When playback ends, marks the owning AudioPlayer completed (state and targetState 6), then
 * passes its current player to its completion listener, if one is set.
 */
package com.allebex.txbradio.media;

import android.media.MediaPlayer;

class CompletionHandler implements MediaPlayer.OnCompletionListener {

	final AudioPlayer owner;

	CompletionHandler(final AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.owner.state = 6;
		this.owner.targetState = 6;

		if (this.owner.onCompletionListener != null)
			this.owner.onCompletionListener.onCompletion(this.owner.player);
	}

}
