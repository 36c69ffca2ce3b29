// Stand-in for Google Mobile Ads' ad request: it carries nothing, as no ad service is reached.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/** Names a test device; the stand-in has none to name. */
		public Builder c(String device) {
			return this;
		}

		public AdRequest a() {
			return new AdRequest();
		}

		public AdRequest build() {
			return a();
		}
	}
}
