/*
 * Entry point of the tracking code. init installs CrashHandler as the default uncaught-exception
 * handler and creates the TrackServiceImpl that appEvent forwards to.
 */
package com.fenterel.track;

import android.content.Context;

import com.fenterel.track.service.impl.TrackServiceImpl;
import com.fenterel.track.util.CrashHandler;

public class Tracker {
	private static TrackServiceImpl service;

	public static void init(Context context) {
		CrashHandler.getInstance().init(context);
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
		service = new TrackServiceImpl(context);
	}

	public static void appEvent(Context context, int eventId, String desc) {
		// The first event initialises on demand, so calling init beforehand is optional.
		if (service == null) init(context);
		service.appEvent(eventId, desc);
	}
}
