/*
 * Turns each incoming push message into a system notification: onMessageReceived reads the
 * message's body entry and hands it to createNotification, which builds a notification that opens
 * AndroidLauncher when tapped. onCreate prepares the service's own fields before any message is
 * handled.
 */
package mobi.telredor.slots.android.gcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.Random;
import java.util.Timer;

import mobi.telredor.slots.R;
import mobi.telredor.slots.android.AndroidLauncher;

public class TelreDorGcmListenerService extends GcmListenerService {

    public static final String DATA_CMD_GCM = "gcm";
    /**
     * Key of the bundle entry whose text becomes the notification content.
     */
    public static final String MESSAGE_CMD_GCM = "body";
    public static final String TOKEN_REFRESH = "token";
    public static final String PRIORITY_CMD_GCM = "priority";
    public static final int NORMAL_PRIORITY_GCM = 0;
    public static final int IMPORTANT_PRIORITY_GCM = 1;
    public static final String NOTICE = "notice";

    private Random random;
    private Timer timer;
    private boolean isGcmInit;
    private final int UPDATE_INTERVAL = 10000;
    private final int DEFAULT_NOTICE_ID = 500;

    @Override
    public void onCreate() {
        super.onCreate();
        isGcmInit = true;
        random = new Random();
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        System.out.println("GCMDATA: " + data);
        // The fixed id 777 means each new message replaces the notification left by the previous
        // one instead of adding another.
        createNotification(777, data.getString(MESSAGE_CMD_GCM));
    }

    @SuppressLint("NewApi")
    public void createNotification(int id, String message) {
        Intent intent = new Intent(this, AndroidLauncher.class);
        // Every call uses request code 500 with the same target, so every notification opens the
        // launcher through the same pending intent.
        PendingIntent pIntent = PendingIntent.getActivity(this, DEFAULT_NOTICE_ID, intent, 0);
        Notification noti = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.slots)
                .setContentIntent(pIntent)
                .setContentText(message)
                .setAutoCancel(true)
                .setTicker(message)
                .build();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Set after build, DEFAULT_ALL adds the default sound, vibration and lights to the
        // notification.
        noti.defaults = Notification.DEFAULT_ALL;
        nm.notify(id, noti);
        System.out.println("push message: " + message);
    }
}
