package com.allebex.txbradio.service;

import com.allebex.txbradio.media.PlaybackListener;

/**
 * Holds the service only; the interface has no callbacks.
 */
class ServicePlaybackListener implements PlaybackListener {

	final MediaService service;
	
	ServicePlaybackListener(final MediaService service) {
		this.service = service;
	}

	
}
