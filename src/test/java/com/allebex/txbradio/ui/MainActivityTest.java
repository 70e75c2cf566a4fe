/*
 * Robolectric tests of the main radio screen, each started through Screens with cleared shared
 * state and a bound MediaService. They cover the random start item, pause and resume through the
 * radish icon, next and previous with wrapping and completion, the volume bar, keys and mute, the
 * six rotating backgrounds, the lamp driven by status broadcasts, load errors from the three JSON
 * callbacks, and replies that arrive after garbage collection or after the screen is gone.
 */
package com.allebex.txbradio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.stubs.Device;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs main-looper tasks due within the given milliseconds, including delayed playback steps
     * and posted broadcasts.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startPlaysARandomItemOfARandomChannel() throws Exception {
        // playingMain loads over the network and waits until the service reports a playing URL.
        MainActivity main = Screens.playingMain();
        // The served channel list has four channels, and the index of the picked one is stored in
        // AppState.
        assertEquals(4, AppState.channels.size());
        assertSame(AppState.channels.get(AppState.channelIndex), main.channel);
        assertEquals(main.channel.getName(), main.typeText.getText().toString());
        assertSame(AppState.selectedMedia, main.mediaInfo);
        assertEquals(main.mediaInfo.getTitle(), main.titleText.getText().toString());
        // The first track of an item is the URL ending in its id followed by -1.mp3.
        assertEquals(Screens.firstTrack(main), Device.playing(Screens.service));
        assertEquals(R.drawable.icon_pilot_lamp_on, Device.imageOf(main.pilotLamp));
    }

    @Test
    public void startWithoutNetworkShowsToastAndLoadsNothing() throws Exception {
        MainActivity main = Screens.startMain(false);
        assertEquals(main.getString(R.string.network_noconnect_toload_channel), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this only lets a second pass in which any request could
        // have landed.
        Device.runUntil(() -> false, 1000);
        assertNull(AppState.channels);
    }

    @Test
    public void radishTogglesPauseAndResume() throws Exception {
        MainActivity main = Screens.playingMain();
        // The first click pauses and turns the lamp off; idle(0) runs what the click posted to the
        // main looper.
        main.radishIcon.performClick();
        idle(0);
        assertNull(Device.playing(Screens.service));
        assertEquals(R.drawable.icon_pilot_lamp_off, Device.imageOf(main.pilotLamp));
        main.radishIcon.performClick();
        idle(0);
        assertEquals(Screens.firstTrack(main), Device.playing(Screens.service));
        assertEquals(R.drawable.icon_pilot_lamp_on, Device.imageOf(main.pilotLamp));
    }

    @Test
    public void nextWrapsPreviousStopsAtFirstAndCompletionMovesOn() throws Exception {
        MainActivity main = Screens.playingMain();
        // Track URLs of the playing item share this prefix and are numbered from 1.
        String track = "http://radio.example/audio/" + main.mediaInfo.getId() + "-";
        int tracks = main.items.size();
        // Each next click plays track i % tracks + 1: with 3 tracks the clicks give 2, 3, then 1,
        // wrapping to the first.
        for (int i = 1; i <= tracks; i++) {
            main.findViewById(R.id.radioBtnNext).performClick();
            idle(200);
            assertEquals(track + (i % tracks + 1) + ".mp3", Device.playing(Screens.service));
        }
        // From track 1, previous stays on track 1 instead of wrapping.
        main.findViewById(R.id.radioBtnPrev).performClick();
        idle(200);
        assertEquals(track + "1.mp3", Device.playing(Screens.service));
        // Waiting out a minute ends the playing track, and 200 ms more lets completion start track
        // 2.
        idle(60000);
        idle(200);
        assertEquals(track + "2.mp3", Device.playing(Screens.service));
    }

    @Test
    public void nextAndPreviousWithNothingLoadedShowNoChannelToast() {
        // Without network nothing loads, so both buttons toast noSelectedChannel.
        MainActivity main = Screens.startMain(false);
        main.findViewById(R.id.radioBtnNext).performClick();
        assertEquals(main.getString(R.string.noSelectedChannel), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        main.findViewById(R.id.radioBtnPrev).performClick();
        assertEquals(main.getString(R.string.noSelectedChannel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeBarKeysAndMute() {
        MainActivity main = Screens.startMain(false);
        long now = SystemClock.uptimeMillis();
        // A tap at y=80 on the volume bar sets the music stream volume to 7 and keeps the sound
        // icon on.
        main.volumeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 80, 0));
        main.volumeBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 80, 0));
        assertEquals(7, main.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.main_voice_on, Device.imageOf(main.soundButton));

        // Volume keys step the stream by one and move the bar with it: up gives 8, two downs give
        // 6.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(8, main.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(8, main.volumeBar.getProgress());
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(6, main.volumeBar.getProgress());

        // Mute sets volume 0 with the off icon; the second click restores the 6 from before.
        main.soundButton.performClick();
        assertEquals(0, main.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.main_voice_off, Device.imageOf(main.soundButton));
        main.soundButton.performClick();
        assertEquals(6, main.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.main_voice_on, Device.imageOf(main.soundButton));
    }

    @Test
    public void backgroundLineAnimatesThenShowsTheNextOfSixBackgrounds() {
        MainActivity main = Screens.startMain(false);
        // Starting from main_bg1, each click shows the next background and the sixth wraps back to
        // main_bg1.
        int[] expected = {R.drawable.main_bg2, R.drawable.main_bg3, R.drawable.main_bg4, R.drawable.main_bg5, R.drawable.main_bg6, R.drawable.main_bg1};
        for (int background : expected) {
            main.bgLine.performClick();
            // The transition animation starts on the click and is over within 1000 ms, by which
            // time the new background is set.
            assertTrue(main.idleAnimation.isRunning());
            idle(1000);
            assertFalse(main.idleAnimation.isRunning());
            assertEquals(background, Screens.background(main.mainContainer));
        }
    }

    @Test
    public void statusBroadcastsSetTheLampAndWarnWithoutNetwork() {
        MainActivity main = Screens.startMain(false);
        // Status 3 turns the lamp on, 4 and -4 turn it off, and -4 also toasts network_noconnect.
        int[][] cases = {{3, R.drawable.icon_pilot_lamp_on}, {4, R.drawable.icon_pilot_lamp_off}, {-4, R.drawable.icon_pilot_lamp_off}};
        for (int[] c : cases) {
            main.sendBroadcast(new Intent("com.allebex.txbradia.radioplay.brocast").putExtra("status", c[0]));
            idle(0);
            assertEquals(c[1], Device.imageOf(main.pilotLamp));
        }
        assertEquals(main.getString(R.string.network_noconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedRequestsAndMissingKeysShowTheLoadError() throws Exception {
        MainActivity main = Screens.startMain(false);
        String error = main.getString(R.string.load_channel_error);
        // An item without a title, sent both bare and under datas, so each callback meets a
        // missing key whichever shape it reads.
        JSONArray noTitle = new JSONArray("[{\"id\":1,\"num\":3}]");
        com.loopj.android.http.JsonHttpResponseHandler[] callbacks = {
                new ChannelListCallback(main), new ChannelMediaCallback(main, null), new MediaListCallback(main)};
        for (com.loopj.android.http.JsonHttpResponseHandler callback : callbacks) {
            ShadowToast.reset();
            callback.onFailure(new java.io.IOException("refused"));
            idle(0);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            callback.onSuccess(noTitle);
            callback.onSuccess(new JSONObject().put("datas", noTitle));
            idle(0);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aReplyArrivesEvenWhenGarbageIsCollectedBeforeItIsHandled() throws Exception {
        MainActivity main = Screens.startMain(false);
        // A real request through the ApiClient singleton; the test keeps no reference to its
        // callback.
        com.allebex.txbradio.util.ApiClient.getInstance().request("http://www.radio-api.example/action/phoneAction.php?act=top", null, new ChannelListCallback(main));
        Thread.sleep(1000);
        // Collecting garbage while the request is in flight checks that the reply still sets the
        // channel list within two seconds.
        System.gc();
        assertTrue(Device.runUntil(() -> AppState.channels != null, 2000));
    }

    @Test
    public void aMediaListArrivingAfterTheScreenIsClosedIsDropped() throws Exception {
        ActivityController<MainActivity> screen = Screens.mainScreen(false);
        MainActivity main = screen.get();
        // The screen is destroyed first, so a media list delivered afterwards is expected to start
        // no playback.
        screen.destroy();
        new MediaListCallback(main).onSuccess(new JSONArray("[{\"id\":1,\"mp3\":\"http://radio.example/audio/1-1.mp3\",\"title\":\"One\"}]"));
        idle(0);
        assertNull(Device.playing(Screens.service));
    }
}
