/*
 * Picks the activity by resolving a MAIN/LAUNCHER intent limited to this package instead of naming
 * a class. Robolectric then builds that exact class with the same intent, so the tests cover
 * whichever UnityPlayerNativeActivity subclass the app declares. After resume, launch() drains the
 * main looper, so work that start-up posted there, such as the ads' load results, has already run
 * when the controller is returned.
 */
package action.ninja.fight.warriors;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

/**
 * Starts the app as Android's launcher does: the manifest's MAIN/LAUNCHER activity, taken
 * through create, start and resume. The README's start command runs it; the tests start the
 * activity through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	public static ActivityController<? extends UnityPlayerNativeActivity> launch()
			throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity gives null when the package declares no launcher activity, and then this
		// line throws a NullPointerException.
		ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
		// Naming the resolved component makes the intent the activity receives match one the
		// launcher would send.
		intent.setClassName(info.packageName, info.name);
		// asSubclass throws ClassCastException if the resolved activity does not extend
		// UnityPlayerNativeActivity.
		ActivityController<? extends UnityPlayerNativeActivity> controller = Robolectric
				.buildActivity(Class.forName(info.name).asSubclass(
						UnityPlayerNativeActivity.class), intent).create().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() throws Exception {
		launch();
	}
}
