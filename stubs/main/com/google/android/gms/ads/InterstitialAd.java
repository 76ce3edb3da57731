package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for an AdMob interstitial: it fetches nothing. As the real one does, it reports on
 * the main thread, after loadAd returns, to the listener set by then: loaded while the device
 * has a network, else failed. There is no screen to show it on, so a shown ad closes at once.
 */
public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * No ad unit id is required here, while AdMob's loadAd throws when none has been set.
	 */
	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd " + adUnitId);
		handler.post(new Runnable() {
			public void run() {
				NetworkInfo network = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				loaded = network != null && network.isConnected();
				if (listener != null && loaded) {
					listener.onAdLoaded();
				} else if (listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * This posts onAdClosed even when nothing is loaded, whereas AdMob's show does nothing until
	 * an ad has loaded.
	 */
	public void show() {
		Log.i(TAG, "show " + adUnitId);
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
