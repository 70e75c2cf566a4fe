/*
 * Static helpers the screens call: a connectivity check, short toasts from string resources, and
 * one loading dialog kept in a static field, so showing a new dialog first dismisses any earlier
 * one and hiding clears the field.
 */
package com.allebex.txbradio.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.allebex.txbradio.R;

/**
 * Network check, toasts and the one loading dialog.
 */
public class AppUtils {

	private static ProgressDialog loading;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives a null info and so false.
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLoading(Context context) {
		hideLoading();
		loading = ProgressDialog.show(context, null, context.getString(R.string.radiolist_loading));
	}

	public static void hideLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}
}
