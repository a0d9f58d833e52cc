package mobi.telredor.slots.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import mobi.telredor.slots.android.AndroidLauncher;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	@Test
	public void notificationFiresAtItsTimeAndIsRestoredAfterBoot() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
		ShadowAlarmManager alarms = shadowOf(alarmManager);
		long at = System.currentTimeMillis() + 63 * 60000L;
		Robolectric.buildActivity(AndroidLauncher.class).get().showNotification(5, "Slot 777", "Free chips in game", at, 3, 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		assertEquals(at, alarm.getTriggerAtMs());
		assertEquals(3 * 86400000L, alarm.getIntervalMs());
		alarms.fireAlarm(alarm);
		Intent fired = shadowOf(app).getNextStartedService();
		Robolectric.buildService(AlarmNotification.class, fired).create().get().onHandleIntent(fired);
		assertEquals("Slot 777", shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(5)).getContentTitle());

		alarmManager.cancel(alarm.operation);
		assertNull(alarms.getNextScheduledAlarm());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		alarm = alarms.getNextScheduledAlarm();
		assertEquals(at, alarm.getTriggerAtMs());
		assertEquals(3 * 86400000L, alarm.getIntervalMs());
	}
}
