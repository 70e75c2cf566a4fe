/*
 * Marks the owning AudioPlayer prepared (2), notifies its prepared listener if set, and starts
 * playback if play was requested during preparation (targetState 3).
 */
package com.allebex.txbradio.media;

import android.media.MediaPlayer;

class PreparedHandler implements MediaPlayer.OnPreparedListener {
	final AudioPlayer owner;
	
	PreparedHandler(final AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.owner.state = 2;

		if (this.owner.onPreparedListener != null)
			this.owner.onPreparedListener.onPrepared(this.owner.player);

		if (this.owner.targetState == 3) {
			this.owner.play();
		}
	}

}
