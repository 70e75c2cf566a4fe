/*
 * Parses the channel list response into the shared AppState.channels list and reports the outcome
 * to the popup activity through its handler. A successful parse sends message 0, a request failure
 * sends 1, and a parse error sends 2. The activity reads the list only after message 0 arrives.
 */
package com.allebex.txbradio.ui;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.allebex.txbradio.AppState;
import com.allebex.txbradio.model.Channel;

class PopupChannelListCallback extends JsonHttpResponseHandler {
    final PopupChannelActivity activity;

    PopupChannelListCallback(PopupChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(JSONArray response) {
        try {
            Channel channel;
            // The shared list is replaced before parsing, so an exception partway through leaves
            // it holding only the channels read up to that point.
            AppState.channels = new ArrayList<Channel>();
            for (int i = 0; i < response.length(); ++i) {
                JSONObject o = response.getJSONObject(i);
                channel = new Channel();
                channel.setId(o.getInt("id"));
                channel.setCount(o.getInt("num"));
                channel.setName(o.getString("title"));
                AppState.channels.add(channel);
            }
            // Sent only after every element has parsed without error.
            activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFinish() {
    }
}
