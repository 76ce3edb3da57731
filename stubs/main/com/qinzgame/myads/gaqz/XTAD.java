package com.qinzgame.myads.gaqz;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the XTAD ad SDK: it fetches nothing from its four addresses. start() reports
 * the ads as loaded to the callbacks set so far; the dialog and the big image ad are logged.
 */
public class XTAD {
	private static final String TAG = "XTAD";
	private resultForDown down;
	private resultForDownads downads;

	public interface resultForDown {
		void loadFinsh();
	}

	public interface resultForDownads {
		void loadFinshads();
	}

	public XTAD(Context context, String newUrl, String allUrl, String exitUrl,
			String adsUrl) {
		Log.i(TAG, "ads at " + newUrl + " " + allUrl + " " + exitUrl + " " + adsUrl);
	}

	public void addJFQ() {
		Log.i(TAG, "addJFQ");
	}

	public void setCacheMemory(boolean cache) {
		Log.i(TAG, "setCacheMemory " + cache);
	}

	public void setDownAllAtStart(boolean all) {
		Log.i(TAG, "setDownAllAtStart " + all);
	}

	public void setResultForDown(resultForDown down) {
		this.down = down;
	}

	public void setResultForDownads(resultForDownads downads) {
		this.downads = downads;
	}

	public void start() {
		Log.i(TAG, "start");
		if (down != null) {
			down.loadFinsh();
		}
		if (downads != null) {
			downads.loadFinshads();
		}
	}

	/** No ads property comes from a server, so it is always 0. */
	public int getads() {
		return 0;
	}

	public void showDialog() {
		Log.i(TAG, "showDialog");
	}

	public void showBigImageExit(boolean exit) {
		Log.i(TAG, "showBigImageExit " + exit);
	}
}
