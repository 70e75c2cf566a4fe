/*
 * Parses the channel list response into AppState.channels and reports the outcome to
 * MainActivity's handler as a message code, which MainHandler turns into a random channel pick or
 * an error toast. Code 0 means parsed, 1 means the request failed and 2 means the response could
 * not be parsed.
 */
package com.allebex.txbradio.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.allebex.txbradio.AppState;
import com.allebex.txbradio.model.Channel;

/**
 * 主页面中加载频道列表事件执行过程中的回调事件
 * 
 */
class ChannelListCallback extends JsonHttpResponseHandler {
    
    final MainActivity mainActivity;
    
    ChannelListCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onFailure(Throwable error) {
        mainActivity.handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onSuccess(JSONArray response) {
        // The list is replaced before parsing, so a parse error partway through leaves the entries
        // read so far in AppState.channels, and code 2 is sent.
        AppState.channels = new ArrayList<Channel>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject channel = response.getJSONObject(i);
                Channel model = new Channel();
                model.setId(channel.getInt("id"));
                model.setCount(channel.getInt("num"));
                model.setName(channel.getString("title"));
                AppState.channels.add(model);
            }
            mainActivity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            mainActivity.handler.sendEmptyMessage(2);
        }
    }
    
}
