/*
 * initialize only logs the package name, while the real SDK starts its push service there.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's manager: it connects to no server and logs its initialisation.
 */
public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		Log.i("PushManager", "initialize " + context.getPackageName());
	}
}
