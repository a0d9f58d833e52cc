// Stand-in for Google Play services' GcmListenerService: a push message is an Intent with action
// com.google.android.c2dm.intent.RECEIVE started on the service (e.g. by the GcmReceiver stand-in); its extras
// ("from" and the data keys) reach onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public void onCreate() {
		super.onCreate();
	}

	public void onMessageReceived(String from, Bundle data) {
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
			Bundle data = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
			String from = data.getString("from");
			data.remove("from");
			// This runs on the main thread; the real service uses a worker thread.
			onMessageReceived(from, data);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	public final IBinder onBind(Intent intent) {
		return null;
	}
}
