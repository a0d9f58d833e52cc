// Stand-in for the Facebook SDK's GraphResponse: the JSON the GraphRequest stand-in computed (null for a request it can't answer).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
	private final JSONObject json;

	GraphResponse(JSONObject json) {
		this.json = json;
	}

	public JSONObject getJSONObject() {
		return json;
	}
}
