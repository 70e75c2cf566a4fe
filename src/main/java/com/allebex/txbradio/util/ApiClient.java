package com.allebex.txbradio.util;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created single instance; getInstance is not synchronized, so it should be called from one
 * thread.
 */
public class ApiClient {

	AsyncHttpClient client;
	private static ApiClient instance = null;
	/**
	 * AsyncHttpClient holds a handler only weakly while its reply waits on the main looper, so a
	 * handler that nothing else holds may be collected and its reply lost; each one is kept here
	 * until its request has finished and the replies already queued for it have run.
	 */
	private final Map<JsonHttpResponseHandler, RequestHandle> pending = new HashMap<JsonHttpResponseHandler, RequestHandle>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ApiClient() {
		client = new AsyncHttpClient();
		// Sets the client's timeout to 11000 before any request is made.
		client.setTimeout(11000);
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}

		return instance;
	}

	public void request(final String url, final RequestParams params, final JsonHttpResponseHandler responseHandler) {
		final List<JsonHttpResponseHandler> finished = new ArrayList<JsonHttpResponseHandler>();
		for (Map.Entry<JsonHttpResponseHandler, RequestHandle> entry : pending.entrySet()) {
			if (entry.getValue().isFinished()) {
				finished.add(entry.getKey());
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				pending.keySet().removeAll(finished);
			}
		});
		pending.put(responseHandler, client.get(url, params, responseHandler));
	}
}
