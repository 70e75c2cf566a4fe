/*
 * Main radio screen: it binds to MediaService, receives its status broadcasts through
 * StatusReceiver, and requests channel and programme data over HTTP with ApiClient. Results go to
 * callback objects that receive this activity, and a request that throws before it starts is
 * reported as a numbered message to handler, a MainHandler built on this activity. onCreate
 * registers the receiver, binds the service, then looks up views, wires listeners and sets up the
 * volume bar, in that order, because the last two steps use the views found by bindViews. Many
 * fields are package-private, reachable by the helper classes in this package that take this
 * activity.
 */
package com.allebex.txbradio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allebex.txbradio.R;
import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.model.MediaInfo;
import com.allebex.txbradio.util.ApiClient;
import com.allebex.txbradio.util.AppUtils;
import com.allebex.txbradio.service.MediaService;
import com.allebex.txbradio.widget.VerticalSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    RelativeLayout mainContainer;
    ImageView bgLine;
    private ImageView channelButton;
    AnimationDrawable idleAnimation;
    AnimationDrawable radishAnimation;
    ImageView radishIcon;
    VerticalSeekBar volumeBar;
    ImageView soundButton;
    TextView typeText;
    TextView titleText;
    private ImageView prevButton;
    private ImageView nextButton;
    ImageView pilotLamp;
    AudioManager audioManager;
    MediaService mediaService;
    MediaInfo mediaInfo;
    private StatusReceiver receiver;
    boolean bound;
    Channel channel;

    int[] backgrounds = {R.drawable.main_bg1, R.drawable.main_bg2, R.drawable.main_bg3, R.drawable.main_bg4, R.drawable.main_bg5, R.drawable.main_bg6};
    int bgIndex = 0;
    boolean enabled = true;
    int defaultVolume = 50;
    List items = new ArrayList();

    ArrayList channelItems = new ArrayList();

    int index = 0;
    /**
     * Zero-based page number; loadChannelPage sends it as pn = page + 1.
     */
    int page = 0;
    int itemIndex = 0;
    Handler handler = new MainHandler(this);
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
    /**
     * Joins two ints with an underscore; for example formatKey(2, 5) returns "2_5".
     */
    final String formatKey(int left, int right) {
        return left + "_" + right;
    }

    private void bindViews() {
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        bgLine = (ImageView) findViewById(R.id.changerBgLine);
        channelButton = (ImageView) findViewById(R.id.channelBtn);
        radishIcon = (ImageView) findViewById(R.id.iconRadish);
        // The animation is read from the icon's drawable only once, so the layout must give
        // iconRadish an AnimationDrawable or the cast throws ClassCastException.
        if (radishAnimation == null) {
            radishAnimation = (AnimationDrawable) radishIcon.getDrawable();
        }
        // Started here, so the icon animates from the moment the screen is built.
        radishAnimation.start();
        volumeBar = (VerticalSeekBar) findViewById(R.id.volume_bar);
        soundButton = (ImageView) findViewById(R.id.soundOnOff);
        typeText = (TextView) findViewById(R.id.radioType);
        titleText = (TextView) findViewById(R.id.radioTitle);
        prevButton = (ImageView) findViewById(R.id.radioBtnPrev);
        nextButton = (ImageView) findViewById(R.id.radioBtnNext);
        pilotLamp = (ImageView) findViewById(R.id.pilotLamp);
    }

    void loadChannelPage(Channel channel) {
        // A null channel sends nothing; otherwise 12 items of one page are requested, for example
        // page 0 asks for pn 1, matching the 12 items per page used by the channel picker.
        if (channel != null) {
            String url = "http://www.radio-api.example/action/phoneAction.php?act=list&id=" + channel.getId() + "&num=12&pn=" + (this.page + 1);
            try {
                ApiClient.getInstance().request(url, null, new ChannelMediaCallback(this, channel));
            } catch (Exception e) {
                e.printStackTrace();
                // A request that throws before it starts is reported as message 8 on handler; a
                // request that starts delivers its response to ChannelMediaCallback.
                handler.sendEmptyMessage(8);
            }
        }
    }

    private void bindListeners() {
        bgLine.setOnClickListener(new LogoAnimClickListener(this));
        radishIcon.setOnClickListener(new PlayPauseClickListener(this));
        channelButton.setOnClickListener(new OpenPopupClickListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Requests the content for one programme id; the response goes to MediaListCallback, and a
     * request that throws before it starts is reported as message 5.
     */
    final void loadRadio(int id) {
        String url = "http://www.radio-api.example/action/phoneAction.php?act=cont&id=" + id;
        try {
            ApiClient.getInstance().request(url, null, new MediaListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(5);
        }
    }

    private void initVolume() {
        // The bar is scaled to the music stream's own range and shows its current level; for
        // example a level of 0 selects the voice-off icon.
        volumeBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int progress = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(progress);
        if (progress == 0) {
            soundButton.setImageResource(R.drawable.main_voice_off);
        } else {
            soundButton.setImageResource(R.drawable.main_voice_on);
        }

        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        soundButton.setOnClickListener(new MuteClickListener(this));
    }

    private void setVolumeProgress(int value) {
        volumeBar.setProgress(value);
    }

    private void loadTopChannels() {
        String url = "http://www.radio-api.example/action/phoneAction.php?act=top";
        try {
            ApiClient.getInstance().request(url, null, new ChannelListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }

    public void adjustVolume(int keyCode) {
        // Any key other than volume up lowers the volume; afterwards the bar is set to the level
        // the system actually reports, which stays within its limits at either end.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        }
        setVolumeProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with data is handled; the data must carry a mediaInfo extra, because
        // its title is read without a null check, plus a type string for the label.
        if (requestCode == 0 && data != null) {
            mediaInfo = (MediaInfo) data.getSerializableExtra("mediaInfo");
            String type = data.getStringExtra("type");
            typeText.setText(type);
            titleText.setText(mediaInfo.getTitle());
            loadRadio(mediaInfo.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        receiver = new StatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allebex.txbradia.radioplay.brocast");
        registerReceiver(receiver, filter);
        // BIND_AUTO_CREATE creates MediaService if it is not running; the connection arrives
        // later, so mediaService cannot be used during onCreate.
        bindService(new Intent(this, MediaService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        bindViews();
        bindListeners();
        initVolume();
        // Top channels are requested only when a network connection is present; otherwise a toast
        // explains why none load.
        if (AppUtils.isNetworkConnected(this)) {
            loadTopChannels();
            AppUtils.showToast(this, R.string.radiolist_loading);
        } else {
            AppUtils.showToast(this, R.string.network_noconnect_toload_channel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is stopped and unbound only when bound is true, and mediaService is cleared
        // before unbinding.
        if (bound) {
            mediaService.stop();
            mediaService = null;
            unbindService(serviceConnection);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys are consumed by returning true, so the system does not also change
                // the volume; every other key gets the default handling.
                adjustVolume(keyCode);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume, so the analytics session covers only the time this
        // screen is in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
