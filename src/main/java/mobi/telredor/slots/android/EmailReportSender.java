/*
 * Emails each collected crash report. The subject is built from the reported phone model and
 * Android version, and the body is the report's text form. Any failure is logged and not rethrown.
 */
package mobi.telredor.slots.android;

import android.content.Context;

import mobi.telredor.gog.utils.Logger;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class EmailReportSender implements ReportSender {
    public EmailReportSender(Context context) {
    }

    public void send(CrashReportData report) throws ReportSenderException {
        Logger.getInstance().error("Application crash: permission to send report = true");
        try {
            // The SMTP password comes from the slots.smtp.password system property, with a fixed
            // fallback when that property is unset.
            GMailSender sender = new GMailSender("crash.reports@mail.example", System.getProperty("slots.smtp.password", "YOUR_MAIL_PASSWORD"));
            sender.sendMail(new StringBuilder().append("Slots Crash Report (").append(report.getProperty(ReportField.PHONE_MODEL)).append(", Android Version: ").append(report.getProperty(ReportField.ANDROID_VERSION)).append(")").toString(), report.toString(), "crash.reports@mail.example", "support@company.example");
        } catch (Exception e) {
            Logger.getInstance().error(e.getMessage(), e);
        }
    }
}
