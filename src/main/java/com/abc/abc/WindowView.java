/*
 * Adds nothing to View; tests check only that its context is the activity that created it.
 */
package com.abc.abc;

import android.content.Context;
import android.view.View;

/**
 * The view the activity creates for the push service's window.
 */
public class WindowView extends View {
	public WindowView(Context context) {
		super(context);
	}
}
