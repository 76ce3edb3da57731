/*
 * init ignores returnAds, which in StartApp's SDK turns return ads on or off.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK's set-up: it reaches no server and logs the ids it is given.
 */
public class StartAppSDK {
	public static void init(Context context, String developerId, String appId,
			boolean returnAds) {
		Log.i("StartAppSDK", "init " + developerId + " " + appId);
	}
}
