/*
 * Checks that creating the launcher starts RegistrationIntentService, and that running it has
 * three effects: the launcher gets a token, default shared preferences mark the token as sent, and
 * one local REGISTRATION_COMPLETE broadcast goes out. The service is run by hand, because
 * Robolectric only records started services.
 */
package mobi.telredor.slots.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.telredor.slots.android.AndroidLauncher;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
	@After
	public void restoreUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void registrationHandsTheTokenToTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// The token is empty until registration runs.
		assertEquals("", launcher.getTokenGCM());
		final List<String> broadcasts = new ArrayList<String>();
		// The receiver is registered before the service runs, so the broadcast is caught.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));

		// The first service the launcher started must be the registration one.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
		// Local broadcasts are delivered through the main looper, so it is idled before counting.
		shadowOf(Looper.getMainLooper()).idle();

		// The token is expected to start with the InstanceID's id followed by ":GCM:".
		assertTrue(launcher.getTokenGCM().startsWith(InstanceID.getInstance(app).getId() + ":GCM:"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
		// Exactly one completion broadcast is expected, not one per step.
		assertEquals(1, broadcasts.size());
	}
}
