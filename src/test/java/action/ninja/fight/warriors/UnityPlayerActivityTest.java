/*
 * Checks UnityPlayerNativeActivity only through its side effects: log lines from the player, ad,
 * push and analytics classes, started intents, toasts and the shared listener list. Every test
 * launches a fresh activity through Launch.launch(), so the counts include calls made during
 * start-up. Interstitial loads report on the main looper after loadAd returns, so tests call
 * idle() before counting anything those callbacks trigger. Each int code sent through
 * UnitySendToAndroidWithItemInfo selects one behaviour: the ad codes, 36 and 37 for the store, 38
 * for a toast and 41 for the big image ad, while the rest do nothing.
 */
package action.ninja.fight.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.abc.abc.ListenerManager;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	/** How many lines the stand-in logged under tag that start with call. */
	private static int logged(String tag, String call) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Prefix matching counts a call whatever argument follows, unless the prefix includes
			// the argument, as "windowFocusChanged true" does.
			if (item.msg.startsWith(call)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Runs everything due on the main looper, including work queued while it runs, such as the
	 * onAdClosed that a show started from onAdLoaded posts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsUpThePlayerAndTheSdks() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// assertSame requires the player itself to be the content view, not a layout wrapping it.
		assertSame(activity.mUnityPlayer, shadowOf(activity).getContentView());
		assertTrue(activity.mUnityPlayer.isFocused());
		assertEquals(1, logged("StartAppAd", "loadAd"));
		assertEquals(1, logged("PushManager", "initialize"));
		// windowView is static, so this checks the instance made by the latest launch.
		assertSame(activity, UnityPlayerNativeActivity.windowView.getContext());
		// A count of 1 also catches a second registration during start-up, which would make the
		// receiver call this activity twice per message.
		assertEquals(1, Collections.frequency(ListenerManager.notificationListener, activity));

		// start() fires whichever XTAD callbacks the activity set; idling first lets any dialog
		// the callback posts to the main thread run before counting.
		activity.xtad.start();
		idle();
		assertEquals(1, logged("XTAD", "showDialog"));
	}

	@Test
	public void inputGoesToThePlayerButBackKeyDown() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		// Back key down is the one event kept from the player, so nothing is injected.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, logged("UnityPlayer", "injectEvent"));

		// Five more events must each be injected exactly once: back key up, a plain key down, a
		// multi-character key event, a touch and a hover sent as generic motion.
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(now, "ninja", 0, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now,
				MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		assertEquals(5, logged("UnityPlayer", "injectEvent"));
	}

	@Test
	public void lifecycleReachesThePlayerAndTheAgent() throws Exception {
		// Launch already resumed once and never paused, so after one pause and one resume the
		// expected counts are pause 1 and resume 2, for both MobclickAgent and UnityPlayer.
		ActivityController<? extends UnityPlayerNativeActivity> controller = Launch.launch();
		controller.pause();
		assertEquals(1, logged("MobclickAgent", "onPause"));
		assertEquals(1, logged("UnityPlayer", "pause"));
		controller.resume();
		assertEquals(2, logged("MobclickAgent", "onResume"));
		assertEquals(2, logged("UnityPlayer", "resume"));

		// A copy of the current configuration with only the orientation changed, so the activity
		// sees a real difference.
		Configuration landscape = new Configuration(controller.get().getResources()
				.getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange recreates the activity unless it declares that it handles the
		// change; expecting a single configurationChanged line means the change must reach
		// onConfigurationChanged instead.
		controller.configurationChange(landscape);
		assertEquals(1, logged("UnityPlayer", "configurationChanged"));
		controller.visible().windowFocusChanged(true);
		assertEquals(1, logged("UnityPlayer", "windowFocusChanged true"));
		// Destroying must quit the player exactly once; pause and stop come first, as the
		// lifecycle requires.
		controller.pause().stop().destroy();
		assertEquals(1, logged("UnityPlayer", "quit"));
	}

	@Test
	public void adCodesShowAnInterstitial() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		// Six codes share one outcome: an interstitial is shown and StartApp never is. idle()
		// after each code delivers the posted load result before the next code is sent, giving 6
		// shows in total.
		for (int code : new int[] { 0, 2, 11, 13, 14, 15 }) {
			activity.UnitySendToAndroidWithItemInfo(code);
			idle();
		}
		assertEquals(6, logged("InterstitialAd", "show"));
		assertEquals(0, logged("StartAppAd", "showAd"));
	}

	@Test
	public void failedInterstitialsFallBackToStartApp() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		// With no active network, the interstitial's posted load result becomes onAdFailedToLoad
		// with ERROR_CODE_NETWORK_ERROR.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		activity.UnitySendToAndroidWithItemInfo(0);
		idle();
		activity.initialads();
		idle();
		// No interstitial ever shows. The two failed paths, from code 0 and from initialads, give
		// 2 StartApp showAd calls, and loadAd reaches 3: the one from launch plus two more across
		// the failures.
		assertEquals(0, logged("InterstitialAd", "show"));
		assertEquals(2, logged("StartAppAd", "showAd"));
		assertEquals(3, logged("StartAppAd", "loadAd"));
	}

	/**
	 * Nothing is idled after the call, so the store intent must be started synchronously. The
	 * intent names the store app's component directly and carries FLAG_ACTIVITY_NEW_TASK.
	 */
	private static void assertOpensStore(UnityPlayerNativeActivity activity, int code,
			String uri) {
		activity.UnitySendToAndroidWithItemInfo(code);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(uri, it.getDataString());
		assertEquals(new ComponentName("com.android.vending",
				"com.android.vending.AssetBrowserActivity"), it.getComponent());
		assertTrue((it.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void rateOpensThisAppsStorePage() throws Exception {
		assertOpensStore(Launch.launch().get(), 36,
				"market://details?id=action.ninja.fight.warriors");
	}

	@Test
	public void moreOpensThePublishersSearch() throws Exception {
		// The expected data string keeps the space unescaped, so the URI must be built without
		// encoding the query.
		assertOpensStore(Launch.launch().get(), 37, "market://search?q=pub:Example Studio");
	}

	@Test
	public void storeCodesFromTheGameThreadDoNotCrashWithoutTheStoreApp() throws Exception {
		final UnityPlayerNativeActivity activity = Launch.launch().get();
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
		// resolves the intent, as on a device without the store app.
		shadowOf(activity.getApplication()).checkActivities(true);
		// The codes arrive off the main thread, as they would from the game's own thread; join and
		// then idle let anything the activity posted to the main looper run.
		Thread game = new Thread() {
			public void run() {
				activity.UnitySendToAndroidWithItemInfo(36);
				activity.UnitySendToAndroidWithItemInfo(37);
			}
		};
		game.start();
		game.join();
		idle();
		// Two log lines under this tag, one per code, mean each failed start was caught and logged
		// instead of ending the test with an exception.
		assertEquals(2, ShadowLog.getLogsForTag("djjd").size());
	}

	@Test
	public void noCoinsShowsAToast() throws Exception {
		Launch.launch().get().UnitySendToAndroidWithItemInfo(38);
		// No idle comes before this check, so the toast must be shown during the call itself.
		assertEquals("Your Coins is not enough!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void getJadeShowsTheBigImageAd() throws Exception {
		Launch.launch().get().UnitySendToAndroidWithItemInfo(41);
		// true is the argument code 41 must pass, and it is matched as part of the log prefix.
		assertEquals(1, logged("XTAD", "showBigImageExit true"));
	}

	@Test
	public void otherCodesDoNothing() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		// The baseline is taken after launch, so only lines the codes themselves log would change
		// it. Codes 1, 10, 99 and -1 must add no lines, start nothing and show no toast.
		int logs = ShadowLog.getLogs().size();
		for (int code : new int[] { 1, 10, 99, -1 }) {
			activity.UnitySendToAndroidWithItemInfo(code);
			idle();
		}
		assertEquals(logs, ShadowLog.getLogs().size());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void preloadedInterstitialShowsAndReloadsOnClose() throws Exception {
		UnityPlayerNativeActivity activity = Launch.launch().get();
		activity.UnitySendToAndroidWithItemInfo(0);
		idle();
		activity.initialads();
		// Nothing has been idled since initialads, so any load it started has not reported yet
		// when this display runs.
		activity.displayInterstitial();
		assertEquals(1, logged("StartAppAd", "showAd"));

		idle();
		activity.displayInterstitial();
		// This idle also runs the onAdClosed that InterstitialAd.show posts, so any reload the
		// close handler starts is already logged when loadAd is counted.
		idle();
		assertEquals(3, logged("InterstitialAd", "loadAd"));
		assertEquals(3, logged("InterstitialAd", "show"));
	}
}
