// Stand-in for the Facebook SDK's AccessToken: the token of the local test user signed in by the LoginManager stand-in.
package com.facebook;

import java.util.Collection;

public final class AccessToken {
	private static AccessToken current;
	private final String token, userId;
	private final Collection<String> permissions;

	public AccessToken(String token, String userId, Collection<String> permissions) {
		this.token = token;
		this.userId = userId;
		this.permissions = permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Unlike the SDK, nothing is saved or broadcast.
	 */
	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}
}
