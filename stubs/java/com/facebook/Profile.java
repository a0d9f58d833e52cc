// Stand-in for the Facebook SDK's Profile: the local test user; a change is reported to the started ProfileTrackers.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Profile {
	private static Profile current;
	static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();
	private final String id, name;

	public Profile(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = current;
		current = profile;
		// Trackers are told on every call, even one that sets the same profile; the SDK reports
		// only changes.
		for (ProfileTracker tracker : new ArrayList<ProfileTracker>(trackers)) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse(GraphRequest.pictureUrl(id) + "?width=" + width + "&height=" + height);
	}
}
