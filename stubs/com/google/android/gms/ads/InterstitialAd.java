// Stand-in for Google Mobile Ads' interstitial (no ad service is reached): a load succeeds at once,
// showing uses the ad up and reports it closed. Only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** The stand-in reaches no ad unit, so the id is not kept. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Succeeds at once and tells the listener nothing; the library loads in the background and
		// reports the outcome to it.
		loaded = true;
	}

	/** Whether an ad is loaded and not yet shown. */
	public boolean a() {
		return loaded;
	}

	/** Shows a loaded ad, which the user closes at once; does nothing when none is loaded. */
	public void b() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.c();
		}
	}
}
