/*
 * Follows a push message from broadcast to notification. push() sends a JSON payload shaped like
 * the push service's, PushDemoReceiver passes its fields to the listeners, and the activity
 * launched in setup, the only listener left after the clear, posts them as notification 110. The
 * shadow NotificationManager records what was posted, so each test reads it back by that id.
 * Messages of subtype box are filtered by whether one named package is installed.
 */
package com.abc.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import action.ninja.fight.warriors.Launch;
import action.ninja.fight.warriors.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class PushDemoReceiverTest {
	/**
	 * The shadow of the NotificationManager of the activity launched in setup, replaced before
	 * every test.
	 */
	private ShadowNotificationManager notifications;

	@Before
	public void launch() throws Exception {
		// The list is static: activities of earlier tests are still in it.
		ListenerManager.notificationListener.clear();
		// Clearing before the launch leaves this test's activity as the only listener when a test
		// pushes.
		notifications = shadowOf((NotificationManager) Launch.launch().get()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static void push(String subtype) throws Exception {
		// These keys match the ones PushDemoReceiver reads; the url becomes the notification's
		// click target.
		JSONObject message = new JSONObject().put("title", "Ninja").put("content", "New level")
				.put("url", "http://example.com/level").put("subtype", subtype);
		// sendBroadcast reaches PushDemoReceiver only if this action matches the filter it is
		// registered with. The bytes are UTF-8, the charset the receiver decodes with.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.igexin.sdk.action.YOUR_PUSH_APP_ID").putExtra("payload",
						message.toString().getBytes("UTF-8")));
		// Broadcast delivery is queued on the main looper, so idling runs onReceive and the
		// listener before a test reads notifications.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushedMessageIsPostedAsNotification110() throws Exception {
		push("box");
		// getNotification gives null when nothing was posted under that id, which the second test
		// relies on.
		Notification n = notifications.getNotification(110);
		assertEquals("Ninja", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New level", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.ic_launchergameexcellent, n.icon);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// defaults must equal DEFAULT_SOUND exactly, so no vibration or lights may be added
		// through defaults.
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		// The shadow PendingIntent keeps the Intent it was made from, so the click target can be
		// checked here.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://example.com/level", open.getDataString());
	}

	@Test
	public void boxMessagesAreDroppedOnlyWithTheGameCenterInstalled() throws Exception {
		PackageInfo gameCenter = new PackageInfo();
		gameCenter.packageName = "com.m4399.gamecenter";
		// Once the package is registered in the shadow PackageManager, getPackageInfo finds it, so
		// Util.checkApkExist answers true for this name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.installPackage(gameCenter);
		// With the package present, box posts nothing, while news sent right after still posts
		// under 110. The first test shows that box is posted when the package is absent.
		push("box");
		assertNull(notifications.getNotification(110));
		push("news");
		assertNotNull(notifications.getNotification(110));
	}
}
