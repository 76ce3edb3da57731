/*
 * setAdSize ignores its argument and loadAd only logs the unit id, where AdMob's banner would
 * fetch and show an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for an AdMob banner: an empty view that logs what it is asked to load.
 */
public class AdView extends View {
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + adUnitId);
	}
}
