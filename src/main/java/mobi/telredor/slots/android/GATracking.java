/*
 * Sets up Google Analytics once and sends event hits through one shared tracker. The constructor
 * fills both static fields, so it must run before any call to send, or send will find a null
 * tracker.
 */
package mobi.telredor.slots.android;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GATracking {
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    public GATracking(Application context, String key) {
        analytics = GoogleAnalytics.getInstance(context);
        // Hits queued on the device are sent in batches every 1800 seconds rather than one by one.
        analytics.setLocalDispatchPeriod(1800);
        tracker = analytics.newTracker(key);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    public static void send(String screenName, String category, String action, String label) {
        // The screen name is stored on the shared tracker, so it also applies to hits sent later
        // without a new name.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
