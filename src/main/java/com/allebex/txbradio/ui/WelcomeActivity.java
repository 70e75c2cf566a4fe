/*
 * Splash screen: shows the welcome layout and, 2000 ms after onCreate, runs WelcomeJumpRunnable on
 * the main thread; prepareData runs before that jump is scheduled and loadResources after it, and
 * both are empty here.
 */
package com.allebex.txbradio.ui;

import android.os.Bundle;
import android.os.Handler;

import com.allebex.txbradio.BaseActivity;
import com.allebex.txbradio.R;

public class WelcomeActivity extends BaseActivity {

	private Handler handler = new Handler();

	protected void goToMain() {
		handler.postDelayed(new WelcomeJumpRunnable(this), 2000);
	}

	protected void prepareData() {

	}

	protected void loadResources() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome_activity);
		prepareData();
		goToMain();
		loadResources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving before the delay ends drops the pending jump.
		handler.removeCallbacksAndMessages(null);
	}
}
