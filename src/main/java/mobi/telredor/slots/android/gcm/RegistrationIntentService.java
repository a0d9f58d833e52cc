/*
 * Fetches an instance ID token for the sender id and scope, sends it under "tokenGCM" with result
 * code 0 to the ResultReceiver passed in the "resReceiver" extra, and records in the default
 * shared preferences whether that succeeded. Any exception in those steps sets the flag to false
 * instead. Either way, a local REGISTRATION_COMPLETE broadcast follows, so listeners learn that
 * registration ended even when no token came.
 */
package mobi.telredor.slots.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.os.ResultReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Gets the GCM token and hands it back through the "resReceiver" extra, then broadcasts that registration is complete.
 */
public class RegistrationIntentService extends IntentService {
    private static final String SENDER_ID = "000000000000";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    /**
     * IntentService runs this on its worker thread, so the blocking getToken call does not hold up
     * the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = InstanceID.getInstance(this).getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            ResultReceiver receiver = intent.getParcelableExtra("resReceiver");
            Bundle bundle = new Bundle();
            bundle.putString("tokenGCM", token);
            // If the extra is absent, the receiver is null and this call throws, which the catch
            // below turns into a false flag.
            receiver.send(0, bundle);
            // The flag is set to true only after the token has been handed over, so true means the
            // receiver got it.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // This sits outside the try so the broadcast goes out on success and on failure alike.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
