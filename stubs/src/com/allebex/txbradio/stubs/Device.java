// Stand-in for the device that hosts the app, run under Robolectric (see the class comment).
package com.allebex.txbradio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allebex.txbradio.R;
import com.allebex.txbradio.service.MediaService;
import com.allebex.txbradio.ui.MainActivity;
import com.allebex.txbradio.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device that hosts the app, run under Robolectric: it binds MediaService as the
 * system would, makes every stream URL playable for a while, delivers activity results and lets
 * the clock run. Its main starts the radio API stand-in and the app as a user would
 * (bash stubs/start), then prints what the main screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    public static void main(String[] args) throws Exception {
        RadioApi.start();
        System.exit(JUnitCore.runClasses(Device.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Builds MediaService and hands its binder to bindService; every stream then plays for
     * trackMs after a 100 ms preparation.
     */
    public static MediaService boot(int trackMs) {
        Application app = RuntimeEnvironment.getApplication();
        MediaService service = Robolectric.buildService(MediaService.class).create().get();
        ComponentName name = new ComponentName(app, MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(trackMs, 100));
        return service;
    }

    /**
     * Lets the main looper run in 20 ms steps, real time passing for the HTTP replies, until done
     * or the time is up.
     */
    public static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static void deliverResult(Activity caller, Activity callee) {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The URL that the service's player is playing, or null. */
    public static String playing(MediaService service) {
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "player"), "player");
        return player != null && player.isPlaying() ? ReflectionHelpers.getField(shadowOf(player).getDataSource(), "dataSource") : null;
    }

    public static int imageOf(View view) {
        return ReflectionHelpers.getField(view, "mResource");
    }

    @Test
    public void start() throws Exception {
        MediaService service = boot(5000);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View lamp = main.findViewById(R.id.pilotLamp);
        runUntil(() -> playing(service) != null, 30000);

        System.out.println("channel: " + ((TextView) main.findViewById(R.id.radioType)).getText());
        System.out.println("item: " + ((TextView) main.findViewById(R.id.radioTitle)).getText());
        System.out.println("pilot lamp: " + (imageOf(lamp) == R.drawable.icon_pilot_lamp_on ? "on" : "off"));
        System.out.println("playing: " + playing(service));

        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
