/*
 * Checks the two ways crash reports leave the app. ACRA and the launcher's report method both send
 * mail to the SMTP stub. The tracker library's CrashHandler writes a log file and posts an upload.
 * Each test starts the stub servers with an empty mailbox and request log, waits for asynchronous
 * sends with a polling helper, and resets the JVM-wide uncaught-exception handler afterwards.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.fenterel.track.util.CrashHandler;
import com.fenterel.track.util.MD5;
import com.icegreen.greenmail.util.GreenMailUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.mail.internet.MimeMessage;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.telredor.slots.host.Servers;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@Before
	public void startServers() throws Exception {
		// System properties outlive a test in the same JVM, so both are cleared before the servers
		// start.
		System.clearProperty("slots.smtp.host"); // the start command's SMTP: smtp.mail.example:2525
		System.clearProperty("slots.smtp.port");
		Servers.start();
		// Clearing old mail and requests lets the counts below start from zero.
		Servers.smtp.purgeEmailFromAllMailboxes();
		Servers.requests.clear();
	}

	@After
	public void restoreUncaughtHandler() {
		// The default handler is JVM-wide, so a handler installed during this test would otherwise
		// catch the next test's exceptions.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/**
	 * Polls up to 300 times, 50 ms apart (about 15 s), then asserts once more so that a timeout
	 * fails the test.
	 */
	private static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void acraCrashReportAndGameReportWithoutCauseReachTheSmtpServer() throws Exception {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get(); // the game runs
		// ACRA sends this report off the test thread, so the mail count is polled rather than read
		// at once.
		ACRA.getErrorReporter().handleSilentException(new IllegalStateException("reel jammed"));
		until(() -> Servers.smtp.getReceivedMessages().length == 1);
		MimeMessage crash = Servers.smtp.getReceivedMessages()[0];
		assertTrue(crash.getSubject().startsWith("Slots Crash Report ("));
		assertEquals("support@company.example", crash.getAllRecipients()[0].toString());
		assertTrue(GreenMailUtil.getBody(crash).contains("reel jammed"));

		// This check does not wait: the test expects report to have sent its mail by the time it
		// returns, with the given location in the subject.
		launcher.report("MainControl.refreshLevelBar", new NullPointerException());
		assertEquals(2, Servers.smtp.getReceivedMessages().length);
		assertTrue(Servers.smtp.getReceivedMessages()[1].getSubject().startsWith("Slots Exception Report :MainControl.refreshLevelBar("));
	}

	@Test
	public void trackerCrashHandlerWritesAndUploadsOnlyItsOwnCrashes() throws Exception {
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		File dir = new File(Environment.getExternalStorageDirectory(), "fenterel");
		// Two exceptions are saved: one raised by the game, then one thrown from inside the
		// tracker's own MD5 code.
		CrashHandler.getInstance().saveExInfo(new IllegalStateException("game's own fault"), "crashlog.txt");
		try {
			MD5.crypt("");
		} catch (IllegalArgumentException e) {
			CrashHandler.getInstance().saveExInfo(e, "crashlog.txt");
		}
		until(() -> Servers.requests.stream().anyMatch(r -> r.startsWith("POST crashes.example/getcrash.php")));
		String[] uploads = Servers.requests.stream().filter(r -> r.startsWith("POST crashes.example/getcrash.php")).toArray(String[]::new);
		// Only one upload is expected, and it carries the MD5.crypt frame, so the game's exception
		// is not uploaded.
		assertEquals(1, uploads.length);
		assertTrue(uploads[0].contains("com.fenterel.track.util.MD5.crypt"));
		File[] logs = dir.listFiles();
		// The directory is expected to hold a single log, which holds only the MD5 exception's
		// message.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("crashlog.txt"));
		assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("String to encript cannot be null"));
	}
}
