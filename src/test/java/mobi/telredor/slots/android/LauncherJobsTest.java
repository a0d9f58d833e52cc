/*
 * Checks the launcher's background jobs against the stub servers. An install referrer broadcast is
 * kept, then sent with the device id in an encrypted tracking request. Analytics hits carry the
 * referrer, and a purchase is reported. A downloaded APK goes to the package installer by a VIEW
 * intent, and a tournament share goes to the Facebook ShareDialog. Requests are matched by prefix
 * in the shared request log, which is cleared before each test. The static referrer and the
 * uncaught handler are reset after each test.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.files.FileHandle;
import com.facebook.share.widget.ShareDialog;
import com.fenterel.track.service.impl.TrackServiceImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.telredor.gog.security.SecurityUtil;
import mobi.telredor.slots.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServers() throws Exception {
		Servers.start();
		Servers.requests.clear();
	}

	@After
	public void reset() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		// The referrer is static, so it would otherwise leak into the next test.
		CustomReceiver.referrer = null;
	}

	/**
	 * Each round idles the main looper so that posted work can send its request, then scans the
	 * log in order. There are up to 300 rounds of 50 ms, and a timeout fails with the whole log
	 * listed.
	 */
	private static String request(String prefix) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String r : Servers.requests) if (r.startsWith(prefix)) return r;
			Thread.sleep(50);
		}
		throw new AssertionError("no request " + prefix + " in " + Servers.requests);
	}

	@Test
	public void installReferrerAnalyticsAndTrackerEventsAreSent() throws Exception {
		// Setting the package makes the broadcast explicit, so this app's receiver gets it. The
		// idle below delivers it.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=ad7"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=ad7", CustomReceiver.referrer);

		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		String tracked = request("GET web.gameserver.example:8080/advtrack/trackingUsers.aspx?data=");
		// The data parameter is URL-decoded first, then decrypted.
		String data = SecurityUtil.decrypt(URLDecoder.decode(tracked.substring(tracked.indexOf("data=") + 5), "UTF-8"));
		assertTrue(data, data.startsWith("deviceId=" + launcher.getDeviceId_2()) && data.endsWith("&referer=utm_source=ad7"));
		// The regex takes eventid as a whole value, so 222 must be followed by & or the end:
		// eventid=2220 would not match. Both checks read the first event request found.
		assertTrue(request("GET stats.example/event?").matches(".*[?&]eventid=222(&.*|$)"));
		assertTrue(request("GET stats.example/event?").matches(".*[?&]appid=10001(&.*|$)")); // the manifest's app id

		launcher.trackGA("MapRenderer", "Payment", "Open Store", "chips_1");
		// The last hit the tracker recorded is the one just sent.
		Map<String, String> hit = GATracking.tracker.hits.get(GATracking.tracker.hits.size() - 1);
		assertEquals("UA-00000000-1", hit.get("&tid"));
		assertEquals("MapRenderer", hit.get("&cd"));
		assertEquals("Open Store", hit.get("&ea"));
		assertEquals("utm_source=ad7", hit.get("&cc"));

		new TrackServiceImpl(app).purchase("Buy Success", "chips_1", "0.99", "USD");
		String purchase = request("GET stats.example/purchase?");
		assertTrue(purchase, purchase.contains("objectid=chips_1") && purchase.contains("sign=") && purchase.contains("pl=android"));
	}

	@Test
	public void downloadedUpdateIsHandedToThePackageInstaller() throws Exception {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// writeString with false overwrites the file rather than appending to it.
		File apk = new File(app.getExternalFilesDir(null), "slots-1.1.apk");
		new FileHandle(apk).writeString("apk 1.1", false);
		launcher.installUpdate(new FileHandle(apk));

		// Takes the activity that installUpdate started.
		Intent install = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The mask tests only the NEW_TASK bit, whatever other flags are set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Test
	public void tournamentShareIsPostedToTheFeed() throws Exception {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
		// The share list is static; clearing it makes index 0 this test's share.
		ShareDialog.shared.clear();
		launcher.shareFacebook("Top 1 in the tournament", "I won 50,000 chips", "http://cdn.example/image/cup.png");

		assertEquals(1, ShareDialog.shared.size());
		assertEquals("Top 1 in the tournament", field(ShareDialog.shared.get(0), "linkCaption"));
		assertEquals("I won 50,000 chips", field(ShareDialog.shared.get(0), "linkDescription"));
		assertEquals("http://app.slots.example/download", field(ShareDialog.shared.get(0), "link"));
	}

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses, and throws
	 * NoSuchFieldException if the name is absent.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
