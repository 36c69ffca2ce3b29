// Stand-in for Google Mobile Ads' ad listener; the stand-in interstitial calls c() when it is closed.
package com.google.android.gms.ads;

public class AdListener {

	public void a() {
	}

	public void c() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
