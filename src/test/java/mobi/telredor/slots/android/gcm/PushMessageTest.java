/*
 * Follows a GCM push from its broadcast to a notification, and a registration token from the
 * registration service to the game server. The first test resolves the service the broadcast
 * started, runs it by hand, and inspects the notification posted and its pending intent. The
 * second starts the game, runs RegistrationIntentService directly, signs in as a guest, sends the
 * notification packet, and waits until the server account holds the token.
 */
package mobi.telredor.slots.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.gcm.GcmListenerService;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.slots.R;
import mobi.telredor.slots.android.AndroidLauncher;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreUncaughtHandler() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheGame() {
		app.sendBroadcast(new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(app.getPackageName())
				.putExtra("from", "000000000000").putExtra("body", "Your free chips are waiting"));
		// Idling the main looper delivers the broadcast, whose receiver starts a service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent push = shadowOf(app).getNextStartedService();
		// Resolving the intent through the package manager shows which declared service handles
		// it.
		assertEquals(TelreDorGcmListenerService.class.getName(), app.getPackageManager().resolveService(push, 0).serviceInfo.name);
		// Robolectric only records started services, so the service is created and given one
		// command by hand.
		Robolectric.buildService(TelreDorGcmListenerService.class, push).create().startCommand(0, 1);

		// The notification is looked up by id 777.
		Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(777);
		assertEquals("Your free chips are waiting", shadowOf(shown).getContentText());
		assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle());
		// The pending intent must open an activity, namely the launcher.
		Intent open = shadowOf(shown.contentIntent).getSavedIntent();
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void registrationTokenReachesTheServer() throws Exception {
		Servers.start();
		Device device = new Device();
		Intent started = shadowOf(app).getNextStartedService();
		while (!started.getComponent().getClassName().equals(RegistrationIntentService.class.getName())) started = shadowOf(app).getNextStartedService();
		// Called directly on the test thread, so registration ends before the token is read.
		Robolectric.buildService(RegistrationIntentService.class, started).create().get().onHandleIntent(started);
		device.frames(2);
		String token = device.activity.getTokenGCM();
		assertFalse(token.isEmpty());

		device.until(() -> device.tap("button_sign_in_guest"));
		device.until(() -> GOGGame.game.getUserInfo() != null);
		GOGGame.game.sendNotificationPacket(); // as the lobby's timer reward does
		String userId = GOGGame.game.getUserInfo().getUserId();
		// Waits until the server's account for this user holds the same token.
		device.until(() -> token.equals(Servers.accounts.get(userId).pushToken));
	}

}
