/*
 * Marker interface with no methods; AudioPlayer.setListener accepts it and ServicePlaybackListener
 * implements it.
 */
package com.allebex.txbradio.media;

public interface PlaybackListener {
}
