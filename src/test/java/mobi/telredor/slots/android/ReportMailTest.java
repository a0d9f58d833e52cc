/*
 * Sends a crash report through AndroidLauncher.report to a GreenMail SMTP server on a test port
 * and checks the single mail received. It checks the subject prefix, the recipient, and that the
 * body carries the exception's cause chain. The SMTP host, port and password come from system
 * properties set before the call.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportMailTest {
	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);

	@Test
	public void reportMailReachesTheSmtpServer() throws Exception {
		// Points the mailer at the local GreenMail server.
		System.setProperty("slots.smtp.host", "127.0.0.1");
		System.setProperty("slots.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
		System.setProperty("slots.smtp.password", "mailbox-secret"); // the account's password is a setting, not in the code
		// Registers the mailbox with the same password, so the sender's login succeeds.
		smtp.setUser("reports@mail.example", "reports@mail.example", "mailbox-secret");

		// The activity is built but not set up; report is called on it directly, with a nested
		// cause.
		Robolectric.buildActivity(AndroidLauncher.class).get().report("spin", new RuntimeException("boom", new IllegalStateException("bad reel")));

		MimeMessage[] mails = smtp.getReceivedMessages();
		assertEquals(1, mails.length);
		assertTrue(mails[0].getSubject().startsWith("Slots Exception Report :spin("));
		assertEquals("support@mail.example", mails[0].getAllRecipients()[0].toString());
		// "Caused by" comes from the nested IllegalStateException in the stack trace.
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("Caused by"));
	}
}
