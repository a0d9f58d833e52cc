/*
 * Collects device identifiers for tracking requests: the Android ID and the first IPv4 address
 * that is not a loopback.
 */
package com.fenterel.track.common;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {
	public static String getAndroidId(Context context) {
		// Prefixing with "" turns a null ID into the text "null" rather than a null value.
		return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The first IPv4 address of this device that is not a loopback, or "". */
	public static String getIP() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		// Reached both when no address matches and when the interface enumeration throws.
		return "";
	}
}
