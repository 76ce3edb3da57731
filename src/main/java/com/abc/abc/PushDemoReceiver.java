/*
 * Turns one push broadcast into a callback on every registered listener. It reads the payload
 * bytes, decodes them as UTF-8, parses them as a JSON object and passes the same four fields to
 * each listener in list order.
 */
package com.abc.abc;

import org.json.JSONObject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the push service's message broadcast. Its "payload" extra holds a JSON object as
 * bytes, with the keys title, content, url and subtype; each registered listener gets them.
 */
public class PushDemoReceiver extends BroadcastReceiver {

	/**
	 * Implementations get the fields in this order, and srcurl carries the payload's url key.
	 */
	public interface NotificationListener {
		void onNotificationReceive(String title, String content,
				String srcurl, String subtype);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		// A broadcast without the extra is dropped before any parsing, so no listener is called.
		if (payload == null) {
			return;
		}
		JSONObject json;
		try {
			// Text that is not a JSON object throws here and is logged and dropped, so listeners
			// only ever see parsed messages.
			json = new JSONObject(new String(payload, "UTF-8"));
		} catch (Exception e) {
			Log.e("PushDemoReceiver", "bad payload", e);
			return;
		}
		for (NotificationListener listener : ListenerManager.notificationListener) {
			// optString gives an empty string rather than null for a missing key, so a payload
			// lacking url still reaches listeners, with an empty srcurl.
			listener.onNotificationReceive(json.optString("title"),
					json.optString("content"), json.optString("url"),
					json.optString("subtype"));
		}
	}
}
