/*
 * Runs the game's reminder setup on the libGDX thread, then reads the scheduled alarms back from
 * Robolectric's alarm shadow, keyed by the id extra of intents aimed at AlarmNotification. fire
 * delivers one alarm by hand and returns the notification posted under its id. After times and
 * contents are checked, every alarm is cancelled and the boot broadcast sent to see which return.
 */
package mobi.telredor.slots.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Servers;

/** The game's own daily reminders (gog.Notification) through AndroidLauncher: alarms, the notification at its time, the boot restore. */
@RunWith(RobolectricTestRunner.class)
public class GameRemindersTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
	private final ShadowAlarmManager alarms = shadowOf(alarmManager);

	@After
	public void closeConnection() {
		if (GOGGame.game != null) GOGGame.game.closeConnection(true);
	}

	/** The reminders' alarms by id. */
	private Map<Integer, ScheduledAlarm> reminders() {
		// A TreeMap keeps ids ascending, so keySet().toString() can be compared with a fixed
		// string such as "[1, 2, 3, 5, 6, 7, 8, 9]".
		Map<Integer, ScheduledAlarm> byId = new TreeMap<>();
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			// Each PendingIntent is unwrapped to its saved intent; an intent without an id extra
			// would be stored under -1.
			Intent i = shadowOf(a.operation).getSavedIntent();
			if (i.getComponent() != null && i.getComponent().getClassName().equals(AlarmNotification.class.getName())) byId.put(i.getIntExtra("id", -1), a);
		}
		return byId;
	}

	private Notification fire(ScheduledAlarm alarm) {
		// Drains the queue first so the service read after firing is the one this alarm started.
		while (shadowOf(app).getNextStartedService() != null) { // services the game started itself
		}
		alarms.fireAlarm(alarm);
		Intent fired = shadowOf(app).getNextStartedService();
		// The service is created and onHandleIntent called on this thread, so the notification is
		// posted before the lookup below.
		Robolectric.buildService(AlarmNotification.class, fired).create().get().onHandleIntent(fired);
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(fired.getIntExtra("id", -1));
	}

	@Test
	public void remindersFireAtTheirTimeAndAreRestoredAfterBoot() throws Exception {
		Servers.start();
		Device device = new Device();
		long before = System.currentTimeMillis();
		// Posted to the libGDX thread; two frames run it, and idling the main looper then runs any
		// Android work it queued.
		Gdx.app.postRunnable(() -> {
			mobi.telredor.gog.Notification n = new mobi.telredor.gog.Notification();
			n.updateData(n.data);
			n.ActiveNotification();
		});
		device.frames(2);
		shadowOf(Looper.getMainLooper()).idle();
		long after = System.currentTimeMillis();

		Map<Integer, ScheduledAlarm> set = reminders();
		assertEquals("[1, 2, 3, 5, 6, 7, 8, 9]", set.keySet().toString());
		ScheduledAlarm login = set.get(5); // "after@1:3", every 3 days
		// 63 minutes is 3,780,000 ms, so the trigger must lie between before and after plus that,
		// the window in which scheduling happened.
		assertTrue(login.getTriggerAtMs() >= before + 63 * 60000L && login.getTriggerAtMs() <= after + 63 * 60000L);
		assertEquals(3 * 86400000L, login.getIntervalMs());
		Calendar c = Calendar.getInstance(); // "13:30": today at 13:30, once
		c.setTimeInMillis(set.get(9).getTriggerAtMs());
		assertEquals(13, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		// A zero interval means the alarm does not repeat.
		assertEquals(0, set.get(9).getIntervalMs());

		// at its time: title, text and (image 1) the big picture; image -1 gets none
		Notification shown = fire(login);
		assertEquals("Slot 777", shadowOf(shown).getContentTitle());
		assertEquals("Free chips in game", shadowOf(shown).getContentText());
		assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
		shown = fire(set.get(2));
		assertEquals("Feel like winning, let's spin", shadowOf(shown).getContentText());
		assertNull(shown.extras.get(Notification.EXTRA_PICTURE));

		// a reboot drops the alarms; the boot broadcast re-arms the backups of ids 0-8 (id 9 is past its MAXID)
		for (ScheduledAlarm a : set.values()) alarmManager.cancel(a.operation);
		assertTrue(reminders().isEmpty());
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper lets the boot receivers run before the alarms are read again.
		shadowOf(Looper.getMainLooper()).idle();
		Map<Integer, ScheduledAlarm> restored = reminders();
		assertEquals("[1, 2, 3, 5, 6, 7, 8]", restored.keySet().toString());
		// The restored trigger equals the original, not a time counted from the reboot.
		assertEquals(login.getTriggerAtMs(), restored.get(5).getTriggerAtMs());
		assertEquals(3 * 86400000L, restored.get(5).getIntervalMs());
		assertEquals("Free chips in game", shadowOf(fire(restored.get(5))).getContentText());
	}
}
