/*
 * Test helper that starts the main screen the way a fresh process would: it clears the static
 * AppState fields, can remove the active network, boots the device stub with its MediaService, and
 * builds MainActivity, keeping the service for later checks.
 */
package com.allebex.txbradio.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.service.MediaService;
import com.allebex.txbradio.stubs.Device;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app as a fresh process starts it: shared state cleared, MediaService bound by the device.
 */
class Screens {

    /**
     * Set by mainScreen so tests can ask which URL the service plays.
     */
    static MediaService service;

    static MainActivity startMain(boolean network) {
        return mainScreen(network).get();
    }

    static ActivityController<MainActivity> mainScreen(boolean network) {
        fresh(network);
        service = Device.boot(60000);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void fresh(boolean network) {
        // The AppState fields are static, so they are reset here rather than left over from an
        // earlier test.
        AppState.channels = null;
        AppState.pageCache.clear();
        AppState.selectedMedia = null;
        AppState.channelIndex = 0;
        AppState.pageIndex = 0;
        if (!network) {
            Context app = RuntimeEnvironment.getApplication();
            // A null active network makes connectivity checks report no connection.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
    }

    static MainActivity playingMain() throws InterruptedException {
        MainActivity main = startMain(true);
        // Waits up to 15 seconds for the service to report a playing URL.
        Device.runUntil(() -> Device.playing(service) != null, 15000);
        return main;
    }

    static String firstTrack(MainActivity main) {
        return "http://radio.example/audio/" + main.mediaInfo.getId() + "-1.mp3";
    }

    /**
     * Resource id the view's background drawable was created from.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
