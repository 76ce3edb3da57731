/*
 * Unlike AdMob's BANNER, which is 320 by 50, this size holds no width or height.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad sizes: the one size the project uses.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
