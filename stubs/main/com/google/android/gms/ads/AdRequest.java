/*
 * Unlike AdMob's builder, this one takes no keywords, test devices or other options, so every
 * request is empty.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for an AdMob ad request; it carries nothing.
 */
public class AdRequest {
	/** The code passed to onAdFailedToLoad when there is no network. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
