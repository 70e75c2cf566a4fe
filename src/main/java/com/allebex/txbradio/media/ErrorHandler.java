/*
 * Marks the owning AudioPlayer failed (-1) and offers the error to its error listener; if none is
 * set or that listener returns false, the completion listener runs instead.
 */
package com.allebex.txbradio.media;

import android.media.MediaPlayer;

class ErrorHandler implements MediaPlayer.OnErrorListener {
	final AudioPlayer owner;
	
	ErrorHandler(final AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		this.owner.state = -1;
		this.owner.targetState = -1;

		if (this.owner.onErrorListener == null
				|| !this.owner.onErrorListener.onError(this.owner.player, what,
						extra)) {
			if (this.owner.onCompletionListener != null)
				this.owner.onCompletionListener
						.onCompletion(this.owner.player);
		}

		// Returning true tells MediaPlayer the error is handled, so it does not call the
		// completion listener again.
		return true;
	}

}
