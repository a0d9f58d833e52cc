// Stand-in for the Facebook SDK's FacebookSdk: nothing to set up, since the stand-in never talks to Facebook.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	/**
	 * Empty here, while the SDK's sets itself up.
	 */
	public static void sdkInitialize(Context context) {
	}
}
