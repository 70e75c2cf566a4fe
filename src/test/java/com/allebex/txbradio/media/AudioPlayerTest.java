/*
 * Robolectric tests of AudioPlayer on a shadow MediaPlayer: a play asked for before preparation is
 * deferred, pause acts only while playing, errors fall back to the completion listener unless an
 * error listener returns true, and stop cancels a pending play.
 */
package com.allebex.txbradio.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private static final String STREAM = "http://radio.example/audio/101-1.mp3";
    private AudioPlayer player;

    @Before
    public void setUp() {
        // Only STREAM has media info, one minute long with a 100 ms preparation delay; any other
        // URL fails to open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(org.robolectric.shadows.util.DataSource.toDataSource(STREAM))
                ? new ShadowMediaPlayer.MediaInfo(60000, 100) : null);
        player = new AudioPlayer(RuntimeEnvironment.getApplication());
    }

    private static void prepare() {
        // Idling 100 ms matches the preparation delay, so the prepared callback runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void playAskedBeforePreparedStartsOncePrepared() {
        player.open(STREAM);
        player.play();
        assertFalse(player.isPlaying());
        prepare();
        assertTrue(player.isPlaying());
    }

    @Test
    public void pauseActsOnlyWhilePlaying() {
        player.open(STREAM);
        prepare();
        player.pause();
        // Pausing a prepared but unstarted player leaves state 2; pausing after play gives 4.
        assertEquals(2, player.state);
        player.play();
        player.pause();
        assertEquals(4, player.state);
        assertFalse(player.isPlaying());
    }

    @Test
    public void errorFallsBackToCompletionUnlessTheErrorListenerHandlesIt() {
        int[] completions = {0};
        player.setOnCompletionListener(mp -> completions[0]++);
        player.open("http://radio.example/audio/missing.mp3");
        // The failure is reported during open itself, with no looper idling.
        assertEquals(1, completions[0]);
        player.setOnErrorListener((mp, what, extra) -> false);
        player.open("http://radio.example/audio/missing.mp3");
        assertEquals(2, completions[0]);
        player.setOnErrorListener((mp, what, extra) -> true);
        player.open("http://radio.example/audio/missing.mp3");
        assertEquals(2, completions[0]);
        // An error listener that returns true suppresses the completion call and leaves state -1.
        assertEquals(-1, player.state);
    }

    @Test
    public void stopDropsAPendingPlay() {
        player.open(STREAM);
        player.play();
        // Kept so the MediaPlayer that stop releases can still be checked afterwards.
        MediaPlayer released = player.player;
        player.stop();
        prepare();
        assertFalse(player.isPlaying());
        assertEquals(0, player.targetState);
        assertFalse(shadowOf(released).getState() == ShadowMediaPlayer.State.STARTED);
    }
}
