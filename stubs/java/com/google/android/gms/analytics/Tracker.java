// Stand-in for Google Play services' analytics Tracker: every sent hit, with the tracking id, the screen name and any install
// campaign, is kept in the hits list (in memory, for tests) instead of being dispatched.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final GoogleAnalytics analytics;
	private final Map<String, String> params = new HashMap<String, String>();

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		params.put("&tid", trackingId);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		params.put("&ate", enabled ? "1" : "0");
	}

	/**
	 * Ignored, so no screen views are recorded automatically, unlike the real tracker.
	 */
	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		params.put("&cd", screenName);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(params);
		if (analytics.campaign != null) sent.put("&cc", analytics.campaign);
		sent.putAll(hit);
		hits.add(sent);
	}
}
