/*
 * Shows one notification per received intent, run by the IntentService on its worker thread.
 * onHandleIntent reads id, title, text and image number from the extras, fills in a default title
 * and text when the title is empty, and builds a notification that opens AndroidLauncher. Image
 * numbers above zero get an expanded picture style, and the result is posted under the given id,
 * so repeating an id replaces the earlier notification.
 */
package mobi.telredor.slots.android.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import mobi.telredor.slots.R;
import mobi.telredor.slots.android.AndroidLauncher;

public class AlarmNotification extends IntentService {

    /**
     * Name of the preferences file and of the broadcast action that AlarmReceiver uses to store
     * pending alarms.
     */
    public static final String SAVE_NOTIS = "backup";
    public static final String PREFS_NOTI = "notifications";

    // keys for bundle extras
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String TEXT = "text";
    public static final String IMAGE = "image";
    public static final String REPEAT = "repeat";
    public static final String ALARM = "alarm";

    /**
     * Per-intent values, overwritten by each onHandleIntent call.
     */
    private String text, title;
    private int id, image;
    private Notification notification;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;

    public AlarmNotification() {
        super("AlarmNotification");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing id falls back to 777 and a missing image to -1, which later selects the plain
        // style.
        id = intent.getIntExtra(ID, 777);
        title = intent.getStringExtra(TITLE);
        text = intent.getStringExtra(TEXT);
        image = intent.getIntExtra(IMAGE, -1);

        Log.i("Alarm notification", "title: " + title + ", text: " + text + ",image: " + image);
        // Only an empty title triggers the defaults, and then the supplied text is replaced too
        // even if it was set.
        if (title.equals("")) {
            title = "slot game - 777";
            text = "We're missing you";
        }

        Context context = getApplicationContext();

        notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);

        // content intent
        Intent mIntent = new Intent(this, AndroidLauncher.class);
        Bundle bundle = new Bundle();

        bundle.putString("slots", "slots");
        mIntent.putExtras(bundle);
        // Request code 777 with FLAG_UPDATE_CURRENT means every notification shares one pending
        // intent whose extras are refreshed each time.
        pendingIntent = PendingIntent.getActivity(context, 777, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = this.getResources();

        int bitmapId;
        // Image 0 and any unknown number map to the slots drawable, while 1 to 3 pick the matching
        // notify drawable; for example 5 gives the slots drawable.
        switch (image) {
            case 0:
                bitmapId = R.drawable.slots;
                break;
            case 1:
                bitmapId = R.drawable.notify1;
                break;
            case 2:
                bitmapId = R.drawable.notify2;
                break;
            case 3:
                bitmapId = R.drawable.notify3;
                break;
            default:
                bitmapId = R.drawable.slots;
                break;
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        // Only image > 0 gets the big picture, so 0 and -1 give the plain notification, while 5
        // would show the slots drawable as a big picture.
        if (image > 0) {
            Bitmap bitmap_image = BitmapFactory.decodeResource(this.getResources(), bitmapId);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap_image).setSummaryText(text);

            notification = new NotificationCompat.Builder(this)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.slots)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.slots))
                    .setTicker(text)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(bigPictureStyle)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.slots)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.slots))
                    .setTicker(text)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentTitle(title)
                    .setContentText(text).build();
        }
        // These flags and defaults are ORed onto those the builder set, adding lights, sound and
        // vibration.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS
                | Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE;
        notification.ledARGB = 0xffffd700;

        // The LED blinks 800 ms on and 1000 ms off.
        notification.ledOnMS = 800;
        notification.ledOffMS = 1000;
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
        Log.i("notif", "Notifications sent.");
    }
}
