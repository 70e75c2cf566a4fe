package com.allebex.txbradio;

import android.app.Application;

import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.model.MediaInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application; its static fields hold the state that the screens share.
 */
public class AppState extends Application {

	/**
	 * Stays null until a channel list has been parsed; each load replaces the whole list rather
	 * than adding to it.
	 */
	public static List<Channel> channels;
	/**
	 * Pages of items keyed by "channelId_page".
	 */
	public static Map<String, List<MediaInfo>> pageCache = new HashMap<String, List<MediaInfo>>();
	public static MediaInfo selectedMedia;
	public static int channelIndex;
	public static int pageIndex;

	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader must be initialised once before any screen displays an image, and the
		// Application's onCreate runs before any activity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
