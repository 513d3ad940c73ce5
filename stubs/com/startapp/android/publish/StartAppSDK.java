/* Stand-in for the StartApp ad SDK's set-up call (an ad service, not rebuilt here). */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	/** The context that the SDK was last set up for. */
	public static Context initialized;

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		initialized = context;
	}
}
