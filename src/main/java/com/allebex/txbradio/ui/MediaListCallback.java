/*
 * Parses the audio list response into Media objects with id, mp3 URL and title, stores them in
 * MainActivity.items and reports to MainActivity's handler. Code 3 makes MainHandler set the list
 * as the service playlist and play its first entry; 4 means the request failed and 5 that parsing
 * failed.
 */
package com.allebex.txbradio.ui;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.allebex.txbradio.media.Media;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 执行音频列表加载过程的回调事件
 * 
 */
class MediaListCallback extends JsonHttpResponseHandler {
    
    final MainActivity mainActivity;
    
    MediaListCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onFailure(Throwable error) {
        mainActivity.handler.sendEmptyMessage(4);
    }
    
    @Override
    public void onSuccess(JSONArray response) {
        // items is replaced before parsing, so after a parse error it holds the entries read
        // before the bad one.
        mainActivity.items = new ArrayList<Media>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject item = response.getJSONObject(i);
                Media model = new Media();
                model.setId(item.getInt("id"));
                model.setUrl(item.getString("mp3"));
                model.setTitle(item.getString("title"));
                mainActivity.items.add(model);
            }
            mainActivity.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            e.printStackTrace();
            mainActivity.handler.sendEmptyMessage(5);
        }
    }
    
}
