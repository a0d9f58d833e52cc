// Stand-in for Google Play services' CampaignTrackingReceiver: keeps the install referrer as the campaign of later hits.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		GoogleAnalytics.getInstance(context).campaign = intent.getStringExtra("referrer");
	}
}
