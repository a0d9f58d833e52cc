/*
 * Builds one mail session at construction and reuses it for every send. The instance registers
 * itself as the session's authenticator, so its stored user and password are supplied through
 * getPasswordAuthentication whenever the server asks for login.
 */
package mobi.telredor.slots.android;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail through the SMTP server named by the system properties slots.smtp.host and slots.smtp.port,
 * logging in as the given mailbox account.
 */
public class GMailSender extends javax.mail.Authenticator {
    private final String user;
    private final String password;
    private final Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", System.getProperty("slots.smtp.host", "smtp.mail.example"));
        props.setProperty("mail.smtp.port", System.getProperty("slots.smtp.port", "2525"));
        props.setProperty("mail.smtp.auth", "true");
        // With quitwait false, the transport closes without waiting for the server's reply to
        // QUIT.
        props.setProperty("mail.smtp.quitwait", "false");
        // Because mail.smtp.auth is true and this object is the authenticator, connecting calls
        // back into getPasswordAuthentication.
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * synchronized, so sends on one instance go one at a time; recipients is a comma-separated
     * address list, and any parse or transport failure propagates to the caller.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject);
        message.setText(body);
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        Transport.send(message);
    }
}
