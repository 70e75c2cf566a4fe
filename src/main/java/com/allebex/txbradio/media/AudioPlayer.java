/*
 * Wraps one Android MediaPlayer that streams a URI: open discards any previous player, builds a
 * new one and prepares it in the background, and play, pause and stop drive it. The fields state
 * and targetState are shared with the package's handler classes, which MediaPlayer calls back and
 * which update those fields and forward events to the listeners set here. A play issued before
 * preparation finishes is only recorded in targetState and carried out later by PreparedHandler.
 */
package com.allebex.txbradio.media;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayer {

	private Context context;
	MediaPlayer player;
	// states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 6 completed
	int state = 0;
	/**
	 * Requested state: play and pause set 3 and 4 even before the player is ready, and
	 * PreparedHandler starts playback when it finds 3.
	 */
	int targetState = 0;
	private int initialState = 2;
	int bufferPercent;
	private Uri uri;

	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedHandler(
			this);
	private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionHandler(
			this);
	private MediaPlayer.OnErrorListener internalErrorListener = new ErrorHandler(
			this);
	private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BufferingHandler(
			this);

	private PlaybackListener listener;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/**
	 * With reset false, as startPlayback calls it, targetState is kept; if it is 3 when a new
	 * player is opened, PreparedHandler starts that new player too.
	 */
	private void resetPlayer(boolean reset) {

		if (player == null)
			return;

		player.reset();
		player.release();
		player = null;
		state = 0;

		if (reset)
			targetState = 0;
	}

	private void startPlayback() {

		// ask the system music player to pause
		context.sendBroadcast(new Intent("com.android.music.musicservicecommand")
		.putExtra("command", "pause"));

		resetPlayer(false);

		try {
			player = new MediaPlayer();

			player.setOnPreparedListener(internalPreparedListener);
			player.setOnCompletionListener(internalCompletionListener);
			player.setOnErrorListener(internalErrorListener);
			player.setOnBufferingUpdateListener(internalBufferingListener);

			player.setDataSource(context, uri);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setScreenOnWhilePlaying(true);
			// Preparation runs in the background; state stays 1 until PreparedHandler sets 2, and
			// until then play only records its request.
			player.prepareAsync();

			state = 1;
		} catch (IOException ex) {
			state = -1;
			targetState = -1;

			// Setup failures take the same path as playback errors, so the error and completion
			// listeners receive them as MEDIA_ERROR_UNKNOWN.
			internalErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			state = -1;
			targetState = -1;

			internalErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private boolean isReady() {
		// True for states 2, 3, 4 and 6, that is once preparation has finished and no error has
		// occurred.
		return (player != null && state != -1 && state != 0 && state != 1);
	}
	
	public void stop() {
	    if (player != null) {
	    	player.stop();
	        player.release();
	        player = null;
	        state = 0;
	        targetState = 0;
	    }
	}
	
	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
	}
	
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.onErrorListener = listener;
	}

	public void open(Uri uri) {
		this.uri = uri;
		startPlayback();
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	public void open(String url) {
		open(Uri.parse(url));
	}

	public void play() {
		if (isReady()) {
			player.start();
			state = 3;
		}

		targetState = 3;
	}

	public void pause() {
		if (isReady()) {
			if (player.isPlaying()) {
				player.pause();

				state = 4;
			}

		}

		targetState = 4;
	}

	public boolean isPlaying() {
		return isReady() && player.isPlaying();
	}

}
