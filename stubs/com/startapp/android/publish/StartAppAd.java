/*
 * Stand-in for StartApp's interstitial ad (an ad service, not rebuilt here): it shows no ad, and
 * counts the ads shown and loaded and follows the activity's pause and resume.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public int shown;
	public int loaded;
	public boolean paused;

	public StartAppAd(Context context) {
	}

	public void showAd() {
		shown++;
	}

	public void loadAd() {
		loaded++;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}
}
