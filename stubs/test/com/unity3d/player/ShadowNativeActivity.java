package com.unity3d.player;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.app.Activity;
import android.app.NativeActivity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Stand-in for the engine's native side under Robolectric: NativeActivity.onCreate would load
 * the engine's native library through a dex class loader. This does its Java window set-up,
 * loads nothing, and goes on to Activity.onCreate.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject
	private NativeActivity nativeActivity;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		nativeActivity.getWindow().takeSurface(nativeActivity);
		nativeActivity.getWindow().takeInputQueue(nativeActivity);
		nativeActivity.getWindow().setFormat(PixelFormat.RGB_565);
		nativeActivity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// @Direct runs Activity's real onCreate rather than its shadow, so the framework's own
		// set-up still happens. NativeActivity's native library loading and its layout listener
		// are skipped.
		reflector(ActivityReflector.class, nativeActivity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
