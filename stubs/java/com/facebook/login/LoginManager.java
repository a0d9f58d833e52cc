// Stand-in for the Facebook SDK's LoginManager: signs in a local test user (system properties fb.user.id / fb.user.name)
// with the asked permissions, without a network; the result reaches the registered callback on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
	private static LoginManager instance;
	private FacebookCallback<LoginResult> callback;

	public static synchronized LoginManager getInstance() {
		if (instance == null) instance = new LoginManager();
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
		final String id = System.getProperty("fb.user.id", "100000000000001");
		final AccessToken token = new AccessToken(UUID.randomUUID().toString(), id, permissions);
		final Profile profile = new Profile(id, System.getProperty("fb.user.name", "Local Tester"));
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
