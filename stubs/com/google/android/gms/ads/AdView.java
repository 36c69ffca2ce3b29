// Stand-in for Google Mobile Ads' banner view: an empty view, as no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignored here; the library's loadAd fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
