/*
 * Info logging that prints only while CrashHandler.openLog is set. The one-argument form uses the
 * fixed tag.
 */
package com.fenterel.track.util;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "fenterel";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (CrashHandler.openLog) Log.i(tag, msg);
	}
}
