/*
 * Sends the tracker's HTTP requests. Each call lays the caller's parameters over the basic app and
 * device parameters, URL-encodes them as a form query, and sends them either by GET in the URL or
 * by POST in the body. open sets 15-second connect and read timeouts. read gathers the whole
 * response as UTF-8 text and disconnects in a finally block.
 */
package com.fenterel.track.net;

import android.content.Context;
import android.os.Build;

import com.fenterel.track.common.AppInfo;
import com.fenterel.track.common.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** HTTP calls of the tracker; every request carries the basic parameters that the signatures cover. */
public class GetDaoApi {
	/**
	 * A new mutable map is built on each call, so encode can lay the caller's parameters over it
	 * without touching shared state.
	 */
	public static Map<String, String> getBasicParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", AppInfo.getAppId(context));
		params.put("device", Build.MODEL);
		params.put("devid", DeviceInfo.getAndroidId(context));
		params.put("ip", DeviceInfo.getIP());
		params.put("os", Build.VERSION.RELEASE);
		params.put("pl", "android");
		params.put("sdk_ver", "2.4.1");
		return params;
	}

	public static String getRequestMap(String url, Map<String, String> params, Context context) throws IOException {
		return read(open(url + "?" + encode(params, context)));
	}

	public static String postRequestMap(String url, Map<String, String> params, Context context) throws IOException {
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(encode(params, context).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	private static String encode(Map<String, String> params, Context context) throws IOException {
		Map<String, String> all = getBasicParams(context);
		// putAll runs after the basic set, so a caller key such as "appid" replaces the basic
		// value.
		all.putAll(params);
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : all.entrySet()) {
			if (query.length() > 0) query.append('&');
			// The value goes through "" + so a null value is sent as the text "null". HashMap
			// gives no fixed parameter order.
			query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode("" + e.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			// This runs even when getInputStream throws, so the connection is released either way.
			conn.disconnect();
		}
	}
}
