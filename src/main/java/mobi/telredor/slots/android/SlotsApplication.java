package mobi.telredor.slots.android;

import android.app.Activity;
import android.app.Application;

import mobi.telredor.gog.GOGGame;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * The manifest's Application: holds the running game and its activity, tracks the web view
 * activity in the foreground, and mails crash reports through ACRA.
 */
@ReportsCrashes(formKey = "")
public class SlotsApplication extends Application {

	/**
	 * Static so that code without a reference to the Application can reach the game; it stays null
	 * until something assigns it.
	 */
	public static GOGGame game;
	public static Activity gameActivity;

	private Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// ACRA has to be initialised before its error reporter is asked for, so the sender is set
		// only after init.
		ACRA.init(this);
		ACRA.getErrorReporter().setReportSender(new EmailReportSender(this));
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
}
