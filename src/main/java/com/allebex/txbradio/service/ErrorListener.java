/*
 * Broadcasts status -1 from the MediaService when playback fails; returning true keeps
 * ErrorHandler from calling the completion listener, which would skip to the next item.
 */
package com.allebex.txbradio.service;

import android.content.Intent;
import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

	final MediaService service;
	
	ErrorListener(final MediaService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Intent intent = new Intent();
		intent.putExtra("status", -1);
		intent.setAction("com.allebex.txbradia.radioplay.brocast");
		this.service.sendBroadcast(intent);
		
		return true;
	}

}
