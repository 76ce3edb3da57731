/*
 * loadAd and showAd only log, while StartApp's interstitial fetches an ad and shows it full
 * screen.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a StartApp interstitial: it fetches and shows nothing, and logs each call.
 */
public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void loadAd() {
		Log.i("StartAppAd", "loadAd");
	}

	public void showAd() {
		Log.i("StartAppAd", "showAd");
	}
}
