// Stand-in for the Facebook SDK's GraphRequest: answers me/friends, me/invitable_friends and "/?ids=" from its own friend lists
// (id -> name; LoginManager fills the invitable ones at sign-in from fb.user.friends unless a test filled them) and the
// signed-in profile; never uses a network. Callbacks run on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphRequest {
	public static final Map<String, String> appFriends = new LinkedHashMap<String, String>();
	public static final Map<String, String> invitableFriends = new LinkedHashMap<String, String>();

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.accessToken = accessToken;
		this.graphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.callback = callback;
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
			public void onCompleted(GraphResponse response) {
				callback.onCompleted(response.getJSONObject() == null ? null : response.getJSONObject().optJSONArray("data"), response);
			}
		});
	}

	public void executeAsync() {
		// The answer is built at call time on the calling thread, and only the callback is posted
		// to the main looper; the real SDK fetches over the network in the background.
		final GraphResponse response = new GraphResponse(answer());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) callback.onCompleted(response);
			}
		});
	}

	private JSONObject answer() {
		if (accessToken == null) return null;
		try {
			int limit = parameters.getInt("limit", Integer.MAX_VALUE);
			if (graphPath.equals("me/friends")) return list(appFriends, limit, false);
			if (graphPath.equals("me/invitable_friends")) return list(invitableFriends, limit, true);
			if (graphPath.isEmpty() && parameters.getString("ids") != null) {
				JSONObject result = new JSONObject();
				for (String id : parameters.getString("ids").split(",")) {
					String name = appFriends.containsKey(id) ? appFriends.get(id) : invitableFriends.get(id);
					Profile me = Profile.getCurrentProfile();
					if (name == null && me != null && me.getId().equals(id)) name = me.getName();
					if (name != null) result.put(id, user(id, name, true));
				}
				return result;
			}
		} catch (JSONException e) {
		}
		// Any path or parameter this stub doesn't know gives a null JSON object, not an error
		// response.
		return null;
	}

	private static JSONObject list(Map<String, String> friends, int limit, boolean picture) throws JSONException {
		JSONArray data = new JSONArray();
		for (Map.Entry<String, String> friend : friends.entrySet()) {
			if (data.length() >= limit) break;
			data.put(user(friend.getKey(), friend.getValue(), picture));
		}
		return new JSONObject().put("data", data);
	}

	private static JSONObject user(String id, String name, boolean picture) throws JSONException {
		JSONObject user = new JSONObject().put("id", id).put("name", name);
		if (picture) user.put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl(id))));
		return user;
	}

	static String pictureUrl(String id) {
		return "http://avatars.example/fb/" + id + ".jpg";
	}
}
