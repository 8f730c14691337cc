// Stand-in for the ad service's full-screen ad (not served as a usable jar): it keeps only the
// loaded state. loadAd makes it loaded; show uses the loaded ad up until the next loadAd.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
