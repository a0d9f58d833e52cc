// Stand-in for Google Play services' GooglePlayServicesUtil: same answers as the GoogleApiAvailability stand-in (SUCCESS).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	/**
	 * Always SUCCESS here, through the GoogleApiAvailability stub.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return GoogleApiAvailability.getInstance().isUserResolvableError(errorCode);
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
	}
}
