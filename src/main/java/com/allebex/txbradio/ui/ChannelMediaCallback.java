/*
 * Parses one page of a channel's items from the "datas" array into MainActivity.channelItems,
 * stores the list in AppState.pageCache under the key formatKey returns, and reports to
 * MainActivity's handler. Code 6 makes MainHandler read that page back from the cache and pick an
 * item from it; 7 means the request failed and 8 that parsing failed.
 */
package com.allebex.txbradio.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.allebex.txbradio.AppState;
import com.allebex.txbradio.model.Channel;
import com.allebex.txbradio.model.MediaInfo;

/**
 * 执行频道音频列表加载的回调事件
 * 
 */
class ChannelMediaCallback extends JsonHttpResponseHandler {
    
    final MainActivity mainActivity;
    /**
     * Channel whose id forms the cache key; the page number is read from MainActivity when the
     * response arrives, not when the request was made.
     */
    private final Channel channel;
    
    ChannelMediaCallback(MainActivity mainActivity, Channel channel) {
        this.mainActivity = mainActivity;
        this.channel = channel;
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onFailure(Throwable error) {
        mainActivity.handler.sendEmptyMessage(7);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        mainActivity.channelItems = new ArrayList<MediaInfo>();
        try {
            JSONArray arrays = response.getJSONArray("datas");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject item = arrays.getJSONObject(i);
                MediaInfo model = new MediaInfo();
                model.setId(item.getInt("id"));
                model.setPic(item.getString("pic"));
                model.setTitle(item.getString("title"));
                mainActivity.channelItems.add(model);
            }
            
            AppState.pageCache.put(mainActivity.formatKey(channel.getId(), mainActivity.page), mainActivity.channelItems);
            mainActivity.handler.sendEmptyMessage(6);
        } catch (Exception e) {
            e.printStackTrace();
            mainActivity.handler.sendEmptyMessage(8);
        }
    }
    
}
