/*
 * Reads tracker settings from the application's manifest meta-data and returns the given default
 * when the package or key is missing. Values that are not strings come back through
 * String.valueOf.
 */
package com.fenterel.track.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Settings of the tracker from the application's manifest meta-data "fenterel_<key>". */
public class AppInfo {
	public static String getString(String key, String def, Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data at all.
			Object value = metaData == null ? null : metaData.get("fenterel_" + key);
			return value == null ? def : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return def;
		}
	}

	public static String getAppId(Context context) {
		return getString("appid", "", context);
	}

	public static String getAppSecret(Context context) {
		return getString("appsecret", "", context);
	}
}
