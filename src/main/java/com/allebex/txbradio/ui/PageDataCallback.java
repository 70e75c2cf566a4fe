/*
 * Parses one channel page from the "datas" array into the fragment's mediaList, stores it in
 * AppState.pageCache under buildCacheKey(channel id, page) and posts to PageHandler. Code 0 shows
 * the grid; 1 means the request failed and 2 that parsing failed, and both show the error state.
 */
package com.allebex.txbradio.ui;

import java.util.ArrayList;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.allebex.txbradio.AppState;
import com.allebex.txbradio.model.MediaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理频道页面数据获取动作
 * 
 */
class PageDataCallback extends JsonHttpResponseHandler {
    
    final ChannelPageFragment fragment;
    
    PageDataCallback(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFinish() {}
    
    @Override
    public void onFailure(Throwable error) {
        fragment.handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        // mediaList is replaced before parsing, so items read before a parse error stay in it, but
        // the put into the cache is skipped and only a complete list is cached.
        fragment.mediaList = new ArrayList<MediaInfo>();
        try {
            JSONArray arrays = response.getJSONArray("datas");
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject item = arrays.getJSONObject(i);
                MediaInfo model = new MediaInfo();
                model.setId(item.getInt("id"));
                model.setPic(item.getString("pic"));
                model.setTitle(item.getString("title"));
                fragment.mediaList.add(model);
            }
            AppState.pageCache.put(fragment.buildCacheKey(fragment.channel.getId(), fragment.page), fragment.mediaList);
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(2);
        }
    }
    
}
