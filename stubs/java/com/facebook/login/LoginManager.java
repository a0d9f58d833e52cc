// Stand-in for the Facebook SDK's LoginManager: signs in a local test user (system properties fb.user.id / fb.user.name)
// with the asked permissions, without a network; the result reaches the registered callback on the main thread. The user's
// invitable friends come from fb.user.friends ("id:name" pairs, comma-separated; a few by default) unless a test set its own.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
	static final String FRIENDS = "100000000000011:Ann Lee,100000000000012:Bob Tran,100000000000013:Cid Ng,100000000000014:Dee Park,"
			+ "100000000000015:Eve Lam,100000000000016:Finn Vo";
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static synchronized LoginManager getInstance() {
		if (instance == null) instance = new LoginManager();
		return instance;
	}

	/**
	 * callbackManager is ignored here; the SDK delivers login results through it from
	 * onActivityResult.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
		final String id = System.getProperty("fb.user.id", "100000000000001");
		final AccessToken token = new AccessToken(UUID.randomUUID().toString(), id, permissions);
		final Profile profile = new Profile(id, System.getProperty("fb.user.name", "Local Tester"));
		if (GraphRequest.appFriends.isEmpty() && GraphRequest.invitableFriends.isEmpty()) {
			for (String friend : System.getProperty("fb.user.friends", FRIENDS).split(",")) {
				String[] idName = friend.split(":", 2);
				if (idName.length == 2) GraphRequest.invitableFriends.put(idName[0].trim(), idName[1].trim());
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				AccessToken.setCurrentAccessToken(token);
				Profile.setCurrentProfile(profile);
				if (callback != null) callback.onSuccess(new LoginResult(token, new HashSet<String>(permissions)));
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
