/*
 * Broadcast receiver that saves the "referrer" extra of each intent it receives in a static field,
 * then hands the same intent to the Google Analytics campaign tracking receiver.
 */
package mobi.telredor.slots.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class CustomReceiver extends BroadcastReceiver {
    public static String referrer;

    public void onReceive(Context context, Intent intent) {
        referrer = intent.getExtras().getString("referrer");
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
