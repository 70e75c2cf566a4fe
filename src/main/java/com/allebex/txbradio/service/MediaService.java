/*
 * Bound service that owns one AudioPlayer and a playlist, plays Media items by URL, and steps
 * through the list with next and previous. play, pause and resume report status by broadcast on
 * the radio-play action, which MainActivity registers for. onCreate wires the player's completion
 * listener to next, so a finished item advances to the next one, and its error listener to a
 * status -1 broadcast. setPlaylist must receive a non-empty list of Media before next or previous
 * is called.
 */
package com.allebex.txbradio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allebex.txbradio.util.AppUtils;
import com.allebex.txbradio.media.AudioPlayer;
import com.allebex.txbradio.media.Media;

import java.util.List;

public class MediaService extends Service {

	private MediaBinder binder;
	private Media currentMedia;
	private List playlist;
	private AudioPlayer player;
	private int index;
	private String currentUrl;
	private boolean replay = false;

	/**
	 * Steps back one without wrapping: index 3 gives 2, and both 1 and 0 give 0; size is not
	 * consulted.
	 */
	public int previousIndex(int index, int size) {
		return index - 1 > 0 ? index - 1 : 0;
	}
	
	public void previous() {
		if (!replay) {
			index = previousIndex(index, this.playlist.size());
			currentMedia = (Media) this.playlist.get(index);
			play(currentMedia);
		} else {
			replayCurrent();
		}
	}

	// broadcast status: -4 no network, -1 error, 3 playing, 4 paused
	public void play(Media media) {
		// Stopping a playing player releases it, so the following open starts from a fresh
		// MediaPlayer; a paused player is instead released inside open.
		if (this.player != null) {
			if (this.player.isPlaying()) {
				this.player.stop();
			}

			// Without a network connection nothing is opened and only status -4 is sent;
			// currentMedia keeps its old value.
			if (!AppUtils.isNetworkConnected(this)) {
				Intent intent = new Intent();
				intent.putExtra("status", -4);
				intent.setAction("com.allebex.txbradia.radioplay.brocast");
				this.sendBroadcast(intent);
			} else {
				currentUrl = media.getUrl();
				this.player.open(currentUrl);
				// Right after open the player is still preparing, so this only records the request
				// and sound starts when preparation ends, yet status 3 is broadcast at once.
				this.player.play();
				this.currentMedia = media;
				Intent intent = new Intent();
				intent.putExtra("status", 3);
				intent.setAction("com.allebex.txbradia.radioplay.brocast");
				this.sendBroadcast(intent);

			}
		}
	}

	public void setPlaylist(List playlist) {
		this.playlist = playlist;
	}

	/**
	 * Wraps to the start: index 4 with size 5 gives 0; a size of 0 throws ArithmeticException.
	 */
	public int nextIndex(int index, int size) {
		return (index + 1) % (size);
	}
	
	public void next() {
		if (!replay) {
			index = nextIndex(index, this.playlist.size());
			currentMedia = (Media) this.playlist.get(index);
			play(currentMedia);
		} else {
			replayCurrent();
		}

	}

	public void replayCurrent() {
		play(currentMedia);
	}
	public void pause() {
		if (this.player != null && this.player.isPlaying()) {
			this.player.pause();
			
			Intent intent = new Intent();
			intent.putExtra("status", 4);
			intent.setAction("com.allebex.txbradia.radioplay.brocast");
			this.sendBroadcast(intent);
		}
	}

	public void resume() {
		if (this.player != null && !this.player.isPlaying()) {
			this.player.play();
			// After a stop or an error nothing starts, so nothing is broadcast.
			if (this.player.isPlaying()) {
				Intent intent = new Intent();
				intent.putExtra("status", 3);
				intent.setAction("com.allebex.txbradia.radioplay.brocast");
				this.sendBroadcast(intent);
			}
		}
	}

	/**
	 * Only a playing player is stopped and released here; a paused one stays open until onDestroy,
	 * whose AudioPlayer.stop releases it in any state.
	 */
	public void stop() {
		if (this.player != null && this.player.isPlaying()) {
			this.player.stop();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind creates a new MediaBinder, and every binder returns this same service.
		this.binder = new MediaBinder(this);

		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The player and its listeners are in place before any client can bind, because onCreate
		// runs before onBind.
		this.player = new AudioPlayer(this);
		this.player.setListener(new ServicePlaybackListener(this));
		this.player.setOnCompletionListener(new CompletionListener(this));
		this.player.setOnErrorListener(new ErrorListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.player.stop();
	}

}
