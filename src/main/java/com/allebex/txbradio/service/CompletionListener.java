/*
 * Advances the MediaService to the next playlist entry each time the player reports that playback
 * has completed.
 */
package com.allebex.txbradio.service;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final MediaService service;
	
	CompletionListener(final MediaService service) {
		this.service = service;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.service.next();
	}

}
