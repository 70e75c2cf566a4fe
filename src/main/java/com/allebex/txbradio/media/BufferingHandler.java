/*
 * Copies each buffering percentage that MediaPlayer reports, 0 to 100, into the owning
 * AudioPlayer's bufferPercent field.
 */
package com.allebex.txbradio.media;

import android.media.MediaPlayer;

class BufferingHandler implements MediaPlayer.OnBufferingUpdateListener {

	final AudioPlayer owner;
	
	BufferingHandler(final AudioPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.owner.bufferPercent = percent;
	}

}
