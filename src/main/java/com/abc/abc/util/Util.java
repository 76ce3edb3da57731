/*
 * Answers whether a package is installed by asking PackageManager for it and treating
 * NameNotFoundException as absent.
 */
package com.abc.abc.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
	/**
	 * Tells whether the package of the given name is installed.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra details, since only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
