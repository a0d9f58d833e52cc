/*
 * Sends app events off the calling thread. Each appEvent starts a new thread that builds the
 * event, time and manifest-supplied extra parameters, then adds a signature from MD5.cryptStrings
 * over the basic device values and the request time. It sends the result by GET through GetDaoApi
 * and logs either the response or the exception.
 */
package com.fenterel.track.service.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenterel.track.common.AppInfo;
import com.fenterel.track.common.DeviceInfo;
import com.fenterel.track.net.GetDaoApi;
import com.fenterel.track.util.LogUtil;
import com.fenterel.track.util.MD5;

import java.util.HashMap;
import java.util.Map;

public class TrackServiceImpl {
	Context context;

	public TrackServiceImpl(Context context) {
		// Holds the application context rather than the caller's, which may be an activity.
		this.context = context.getApplicationContext();
	}

	public void appEvent(final int eventId, final String desc) {
		new Thread(new Runnable() {
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("eventid", "" + eventId);
					params.put("desc", "" + desc);
					// The time is in seconds, not milliseconds, and the same value goes into the
					// signature.
					long requestTime = System.currentTimeMillis() / 1000;
					params.put("time", "" + requestTime);
					String extraData = AppInfo.getString("data", "", context);
					// Extra "k=v&k=v" pairs from the manifest are added after the fixed keys, so
					// they can replace eventid, desc or time.
					if (!TextUtils.isEmpty(extraData)) params.putAll(parseKeyAndValueToMap(extraData));
					params.put("sign", MD5.cryptStrings(context, requestTime,
							"appid=" + AppInfo.getAppId(context),
							"device=" + Build.MODEL,
							"devid=" + DeviceInfo.getAndroidId(context),
							"ip=" + DeviceInfo.getIP(),
							"os=" + Build.VERSION.RELEASE,
							"pl=" + "android",
							"sdk_ver=" + "2.4.1"));
					LogUtil.i("appEvent", "" + GetDaoApi.getRequestMap("http://stats.example/event", params, context));
				} catch (Exception e) {
					LogUtil.i("appEvent", "" + e);
				}
			}
		}).start();
	}

	public void purchase(String desc, String objectId, String amount, String currency) {
		new PurchaseTask(this, desc, objectId, amount, currency).execute();
	}

	/** "k1=v1&k2=v2" to a map. */
	static Map<String, String> parseKeyAndValueToMap(String data) {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : data.split("&")) {
			int i = pair.indexOf('=');
			// i > 0 skips pairs with no '=' or with an empty key. A later duplicate key overwrites
			// an earlier one: "a=1&a=2" gives a=2.
			if (i > 0) map.put(pair.substring(0, i), pair.substring(i + 1));
		}
		return map;
	}
}
