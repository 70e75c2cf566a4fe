package com.allebex.txbradio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's plain screens; keeps the activity as its context.
 */
public class BaseActivity extends Activity {

	/**
	 * Null until onCreate runs; afterwards it is this same activity.
	 */
	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
