package com.allebex.txbradio.util;

import com.a.a.a.h;
import com.a.a.a.r;

/**
 * Lazily created single instance; getInstance is not synchronized, so it should be called from one
 * thread.
 */
public class ApiClient {

	com.a.a.a.a_2 client;
	private static ApiClient instance = null;

	private ApiClient() {
		client = new com.a.a.a.a_2();
		// Sets the client's timeout-like value to 11000 before any request is made.
		client.a(11000);
	}

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}

		return instance;
	}

	public void request(final String url, final r listener, final h errorListener) {
		client.a(url, listener, errorListener);
	}
}
