/*
 * Hosts the Unity game inside a native activity, forwarding lifecycle, focus, configuration and
 * input events to the UnityPlayer while wiring in ad networks, analytics and push notifications.
 * onCreate builds the player and its surface, initialises the StartApp and XTAD ad objects, starts
 * push and registers the activity in the static ListenerManager list so pushed messages become
 * system notifications. Scene and button codes arrive in UnitySendToAndroidWithItemInfo, which
 * hands each case to a helper that posts to the UI thread to show an interstitial, a store page, a
 * toast or an XTAD screen. AdMob interstitials fall back to the StartApp ad whenever they fail or
 * are not ready, and StartApp is reloaded after each fallback show.
 */
package action.ninja.fight.warriors;

import android.app.NativeActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.abc.abc.ListenerManager;
import com.abc.abc.PushDemoReceiver;
import com.abc.abc.WindowView;
import com.abc.abc.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.igexin.sdk.PushManager;
import com.qinzgame.myads.gaqz.XTAD;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

/**
 * Implements NotificationListener so ListenerManager can hand a pushed title, content, link and
 * subtype to onNotificationReceive.
 */
public class UnityPlayerNativeActivity extends NativeActivity implements
		PushDemoReceiver.NotificationListener {
	/**
	 * Created in onCreate; the lifecycle and input overrides below dereference it, so it has to
	 * exist before they run.
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * Static, so the WindowView of the most recently created activity replaces any earlier one;
	 * assigned in setView.
	 */
	public static WindowView windowView;

	// ids for unity will call
	public int MainMenuScene = 0;
	public int IntroScene = 1;
	public int LevelSelectScene = 2;
	public int SkillScene = 3;
	public int ArchiveScene = 4;
	public int StatusScene = 5;
	public int ForgeScene = 6;
	public int PetScene = 7;
	public int PlayerSelectScene = 8;
	public int ShopScene = 9;
	/**
	 * The ids skip 10, and the switch below compares raw numbers (0, 2, 11, 13, 14, 15, 36, 37,
	 * 38, 41) rather than reading these fields.
	 */
	public int GameScene = 11;
	public int GamePauseScene = 12;
	public int GameLoseScene = 13;
	public int GameWinScene = 14;
	public int StatisticScene = 15;
	public int StoryBtn = 16;
	public int ExtremeBtn = 17;
	public int PauseBtn = 18;
	public int SkillBtn = 19;
	public int ArchiveBtn = 20;
	public int StatusBtn = 21;
	public int ForgeBtn = 22;
	public int PetBtn = 23;
	public int PlayerBtn = 24;
	public int ShopBtn = 25;
	public int StartBattleBtn = 26;
	public int ResumeGameBtn = 27;
	public int QuitBtn = 28;
	public int WorldMapBtn = 29;
	public int RetryBtn = 30;
	public int Pay_1 = 31;
	public int Pay_2 = 32;
	public int Pay_3 = 33;
	public int Pay_4 = 34;
	public int Pay_5 = 35;
	public int RankBtn = 36;
	public int ShareBtn = 37;
	public int NoCoins = 38;
	public int BuyJadeBtn = 39;
	public int BuyCoinBtn = 40;
	public int GetEscape = 41;

	private AdView adView;
	private InterstitialAd interstitial;
	private InterstitialAd init_interstitial;
	private RelativeLayout parentLayout;
	/**
	 * Self reference used by the anonymous Runnables to launch intents and toasts; assigned in
	 * onCreate.
	 */
	UnityPlayerNativeActivity activity;
	XTAD xtad;

	// ads id
	String jfall = "http://api.ads-server.example/api/a.php?cid=001003";
	String jfexit = "http://api.ads-server.example/api/a.php?cid=005001";
	String jfnew = "http://api.ads-server.example/api/a.php?cid=005002";
	String jfads = "http://ad.ads-server.example/new/kv.php?type=game&k=FightGame";

	/**
	 * Starts false and is only ever set to true, so only the first load completion posts the XTAD
	 * dialog.
	 */
	private boolean xtadAdsReady = false;
	/**
	 * Holds the value XTAD reports once its ad list finishes loading; stays 0 until loadFinshads
	 * runs.
	 */
	private int adsproperty = 0;
	/**
	 * Built in the field initializer with this activity; onCreate preloads it, and every fallback
	 * path calls showAd and then loadAd again for the next use.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private boolean xtadshowed = false;

	/**
	 * Handler created on the thread constructing the activity; a message with what == 0 is the
	 * only one it acts on, showing the XTAD dialog on that thread.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				xtad.showDialog();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Stops NativeActivity from taking the window surface itself, which leaves rendering to
		// the UnityPlayer view set as content below.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		// Goes fullscreen unless the player settings explicitly set hide_status_bar to false; a
		// missing key counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		// Focus lets the player view receive key input.
		mUnityPlayer.requestFocus();

		activity = this;
		// startapp
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
		startAppAd.loadAd();
		// jiefensdk
		xtad = new XTAD(this, jfnew, jfall, jfexit, jfads);
		xtad.addJFQ();
		xtad.start();
		xtad.setCacheMemory(true);
		xtad.setDownAllAtStart(true); 
		// Routes completion through mHandler rather than showing the dialog here, so the dialog
		// runs on the handler's thread.
		xtad.setResultForDown(new XTAD.resultForDown() {

			@Override
			public void loadFinsh() {
				
				
				
				Message message = mHandler.obtainMessage();
				message.what = 0;
				// The flag flips right after the first send, so later completions post nothing.
				if (!xtadAdsReady) {
					message.sendToTarget();
					xtadAdsReady = true;
				}
				
				
			}
		});

		xtad.setResultForDownads(new XTAD.resultForDownads() {

			@Override
			public void loadFinshads() {

				adsproperty = xtad.getads();
				
			}
		});
		xtad.start();
		


		// setView starts push before registNotification adds this activity as a listener.
		setView();
		registNotification();
	}

	/**
	 * Initialises the push SDK with the application context, then replaces the static windowView.
	 */
	public void setView() {
		PushManager.getInstance().initialize(this.getApplicationContext());

		windowView = new WindowView(this);
	}
	
	//通知栏消息显示******************
	public void showNotification(String title, String content, String srcurl,
			String subtype) {
		// Builds a notification whose tap opens srcurl with ACTION_VIEW through a PendingIntent.
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		@SuppressWarnings("deprecation")
		Notification.Builder builder = new Notification.Builder(this);
		Uri uri = Uri.parse(srcurl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// Request code 0 with no flags: an intent matching an earlier one (same action and URI)
		// gets the existing PendingIntent back.
		PendingIntent pi = PendingIntent.getActivity(this,
				0, it, 0);
		
		builder.setContentIntent(pi).setSmallIcon(R.drawable.ic_launchergameexcellent)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(title).setContentText(content);
		Notification n = builder.getNotification();
		// Plain assignment replaces the defaults field, so only the default sound is requested,
		// with no vibration or lights.
		n.defaults = Notification.DEFAULT_SOUND;
		// Posted unless the package is installed and subtype is "box"; installed plus "box" skips
		// it, installed plus "news" shows it. The fixed id 110 makes each new notification replace
		// the previous one.
		if (!Util.checkApkExist(this, "com.m4399.gamecenter")
				|| !subtype.equals("box")) {
			nm.notify(110, n);
		}
	}

	/**
	 * The contains check keeps the shared static list free of duplicates if this is called again;
	 * onDestroy removes the entry.
	 */
	private void registNotification() {
		if (!ListenerManager.notificationListener.contains(this)) {
			ListenerManager.notificationListener.add(this);
		}
	}

	@Override
	public void onNotificationReceive(String title, String content,
			String srcurl, String subtype) {
		showNotification(title, content, srcurl, subtype);
	}

	/**
	 * Codes 0, 2, 11, 13, 14 and 15 show an interstitial, 36 opens this app's store page, 37 a
	 * publisher search, 38 the coin toast and 41 the XTAD image screen; any other code is ignored.
	 * Each helper posts its work via runOnUiThread.
	 */
	protected void UnitySendToAndroidWithItemInfo(int item) {
		switch (item) {
		case 0:
			// start
			showadmobadsUI();
			break;
		case 2:
			// used level
			showadmobadsUI();
			break;
		case 11:
			// startbattle  showads
			
			showadmobadsUI();
			break;
		case 13:
			// lose showads
			showadmobadsUI();
			break;
		case 14:
			// win showads
			showadmobadsUI();
			break;
		case 15:
			// showstat
			showadmobadsUI();
			break;
		case 36:
			// rate
			
			RateUI();
			break;
		case 37:
			// more
			
			MoreUI();
			break;
		case 38:
			
			showstatetoastUI(0);
			
			break;
		case 41:
			// get jade
			
			showxtadadsUI();
			break;
		default:
			break;
		}
	}

	private void RateUI() {
		// The outer catch covers only posting the Runnable; a failed launch inside run is caught
		// by the inner catch.
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Uri uri = Uri.parse("market://details?id="
							+ activity.getPackageName());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// Naming the store component explicitly skips any chooser; if that component
					// is missing, startActivity throws ActivityNotFoundException, which is logged.
					it.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						activity.startActivity(it);
					} catch (ActivityNotFoundException e) {
						Log.e("djjd", "error", e);
					}
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}

	}

	private void MoreUI() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Opens a store search by publisher name, launched the same way as RateUI.
					Uri uri = Uri.parse("market://search?q=pub:" + "Example Studio");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.setClassName("com.android.vending",
							"com.android.vending.AssetBrowserActivity");
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						activity.startActivity(it);
					} catch (ActivityNotFoundException e) {
						Log.e("djjd", "error", e);
					}
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}

	}

	/**
	 * Shows a fixed short toast on the UI thread; reached for code 38.
	 */
	private void showstatetoastUI(int item) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "Your Coins is not enough!",
							Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}

	}

	/**
	 * Runs showads on the UI thread; each call builds and loads a fresh interstitial.
	 */
	private void showadmobadsUI() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showads();
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}

	}

	/**
	 * Shows XTAD's full-image screen on the UI thread, passing true to showBigImageExit.
	 */
	private void showxtadadsUI() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					xtad.showBigImageExit(true);
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}
	
	/**
	 * Chooses at random between the XTAD dialog and an AdMob interstitial.
	 */
	private void showxtadadmobrandomadsUI() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					int max=10,min=1;//   最小是1，最大是10
					// Math.random() lies in [0,1), so ran is 1 to 10. For example, 0.55 gives 6.5,
					// cut to 6, which shows the XTAD dialog, while 0.6 gives 7 and takes the AdMob
					// path, so about six calls in ten go to XTAD.
					int ran = (int) (Math.random()*max+min);
					
					if(ran<7)
					{
						xtad.showDialog();
					}
					else
					{
						// Shows the interstitial prepared by an earlier initialads call, then
						// initialads replaces it with a new one loading for the next call.
						displayInterstitial();
						initialads();
					}
					
					
				}
			});
		} catch (Exception e) {
			Log.e("djjd", "error", e);
		}
	}

	@Override
	protected void onDestroy() {
		// Unity shuts down first, then the activity leaves the static listener list so pushes stop
		// reaching it, and only then does the base teardown run.
		mUnityPlayer.quit();
		ListenerManager.notificationListener.remove(this);
		super.onDestroy();
	}

	// Pause Unity
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics session, paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
		mUnityPlayer.pause();

	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mUnityPlayer.resume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass multiple-key events straight to UnityPlayer
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events bypass normal dispatch; down and up events carry on to
		// onKeyDown and onKeyUp.
		return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer
				.injectEvent(event) : super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key up is injected, including the back key, whose key down is kept from Unity.
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Don't send back button event to Unity
			return super.onKeyDown(keyCode, event);
		}
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Adds a bottom banner over the Unity view; addContentView appends the wrapper instead of
	 * replacing the player set by setContentView.
	 */
	private void addbanner() {
		// 创建一个广告视图。
		adView = new AdView(this);
		// 设置广告视图的 AdUnit ID。
		// 要从 Google AdMob 账户中获取这个唯一 ID，请点击“我的广告”标签，再点击“新增广告资源”
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID");
		// 设置广告视图的广告尺寸。
		adView.setAdSize(AdSize.BANNER);
		// 将广告视图添加到版式中
		parentLayout = new RelativeLayout(this);
		// The full-screen wrapper lets the banner be pinned to the bottom over the Unity view.
		RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 将这个版式文件放置在底部。
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// 将广告视图添加到这个版式里。
		parentLayout.addView(adView, layoutParams);
		// 将该版式添加到内容视图里
		addContentView(parentLayout, parentLayoutParams);

		// 向广告发送一个请求。
		AdRequest adRequest = new AdRequest.Builder().build();
		// 开始加载广告
		adView.loadAd(adRequest);
		parentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes a new InterstitialAd on each call and overwrites the field; the ad shows itself once
	 * it loads, and if loading fails the StartApp ad is shown and reloaded instead.
	 */
	public void showads() {
		// 创建插页式广告视图。
		interstitial = new InterstitialAd(this);
		// 设置广告视图的 AdUnit ID。
		// 要从 Google AdMob 账户中获取这个唯一 ID，请点击“我的广告”标签，再点击“新增广告资源”
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID");

		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {

				// 一旦广告加载就立即展示。
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					startAppAd.showAd();
					startAppAd.loadAd();
					Log.d("aa", "Interstitial ad was not ready to be shown.");
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});

		// 预加载广告内容。
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void initialads() {
		// 创建插页式广告视图。
		init_interstitial = new InterstitialAd(this);
		// 设置广告视图的 AdUnit ID。
		// 要从 Google AdMob 账户中获取这个唯一 ID，请点击“我的广告”标签，再点击“新增广告资源”
		init_interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		init_interstitial.loadAd(adRequest);

		init_interstitial.setAdListener(new AdListener() {
			// On close, requests a new load on the interstitial held in the field that showads
			// sets, whose own listener shows it once loaded.
			public void onAdClosed() {
				super.onAdClosed();
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			// If loading fails, falls back to the StartApp ad, which is shown and then reloaded.
			public void onAdFailedToLoad(int errorCode) {
				startAppAd.showAd();
				startAppAd.loadAd();
			}
		});
	}

	/**
	 * Shows the ad only when loading has finished; otherwise StartApp fills the slot and is
	 * reloaded for the next fallback.
	 */
	public void displayInterstitial() {
		if (init_interstitial.isLoaded()) {
			init_interstitial.show();
		} else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}

	}
}
