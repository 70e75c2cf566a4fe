/*
 * Robolectric tests of MediaService: index stepping through a playlist, replay mode, the status
 * broadcasts sent as playback changes, and release of the player on destroy. Statuses are read
 * back from the application's recorded broadcasts, and private fields are reached by reflection.
 */
package com.allebex.txbradio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.allebex.txbradio.media.Media;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    private MediaService service;

    @Before
    public void setUp() {
        // Every URL except bad.mp3 gets a one-minute media with a 100 ms preparation delay;
        // bad.mp3 has no media info and fails to open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(org.robolectric.shadows.util.DataSource.toDataSource("http://radio.example/audio/bad.mp3"))
                ? null : new ShadowMediaPlayer.MediaInfo(60000, 100));
        service = Robolectric.buildService(MediaService.class).create().get();
    }

    private static Media media(String name) {
        Media media = new Media();
        media.setUrl("http://radio.example/audio/" + name + ".mp3");
        return media;
    }

    /**
     * Collects the status extra of each recorded broadcast with the service's action, in send
     * order; a missing extra reads as 0.
     */
    private static List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<Integer>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.allebex.txbradia.radioplay.brocast".equals(intent.getAction())) {
                statuses.add(intent.getIntExtra("status", 0));
            }
        }
        return statuses;
    }

    @Test
    public void nextWrapsAndPreviousStopsAtTheFirst() {
        // With 5 items, next from the last index 4 wraps to 0, while previous from 0 stays at 0
        // instead of wrapping.
        assertEquals(0, service.nextIndex(4, 5));
        assertEquals(3, service.nextIndex(2, 5));
        assertEquals(2, service.previousIndex(3, 5));
        assertEquals(0, service.previousIndex(1, 5));
        assertEquals(0, service.previousIndex(0, 5));
    }

    @Test
    public void replayRepeatsTheCurrentTrack() {
        Media first = media("1");
        service.setPlaylist(Arrays.asList(first, media("2")));
        service.play(first);
        // With replay set, both next and previous keep the current media and index 0.
        ReflectionHelpers.setField(service, "replay", true);
        service.next();
        service.previous();
        assertEquals(first, ReflectionHelpers.getField(service, "currentMedia"));
        assertEquals(0, (int) ReflectionHelpers.getField(service, "index"));
    }

    @Test
    public void broadcastsPlayingPausedErrorAndNoNetwork() {
        service.play(media("1"));
        // Letting the 100 ms preparation pass is what produces status 3 before pause adds 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        service.pause();
        assertEquals(Arrays.asList(3, 4), statuses());
        service.play(media("bad"));
        // The bad URL appends -1 and then 3, both without idling.
        assertEquals(Arrays.asList(3, 4, -1, 3), statuses());
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, play broadcasts -4.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service.play(media("2"));
        assertEquals(Arrays.asList(3, 4, -1, 3, -4), statuses());
    }

    @Test
    public void destroyReleasesAStreamStillPreparing() {
        service.play(media("1"));
        // Two reflection hops reach the MediaPlayer inside the service's AudioPlayer while it is
        // still preparing.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "player"), "player");
        service.onDestroy();
        // END is the shadow state of a released MediaPlayer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
