/*
 * Keeps scheduled notifications across two kinds of broadcast. An intent with the SAVE_NOTIS
 * action stores one alarm's fields as an @-separated string under its id in preferences; any other
 * action reads stored ids 0 to 8, schedules each with AlarmManager to start AlarmNotification,
 * then clears the store. Parsed fields sit in instance variables until sendNotification reads
 * them.
 */
package mobi.telredor.slots.android.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Only ids 0 to 8 are read back; an alarm saved under a larger id is erased by the clear that
     * follows without being scheduled.
     */
    private int MAXID = 9;
    private int id, image, repeat;
    private long alarm;
    private String title, text, separator = "@";
    private SharedPreferences prefs;
    private String[] textEx = { "Your lucky is ready", "Feel like winning, let's spin" };

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            prefs = context.getSharedPreferences(AlarmNotification.SAVE_NOTIS,Context.MODE_PRIVATE);
            if (intent.getAction().equals(AlarmNotification.SAVE_NOTIS)) {
                id = intent.getIntExtra(AlarmNotification.ID, 777);
                title = intent.getStringExtra(AlarmNotification.TITLE);
                text = intent.getStringExtra(AlarmNotification.TEXT);
                image = intent.getIntExtra(AlarmNotification.IMAGE, 0);
                repeat = intent.getIntExtra(AlarmNotification.REPEAT, 0);
                // A missing alarm time defaults to one minute after now.
                alarm = intent.getLongExtra(AlarmNotification.ALARM, 60 * 1000 + System.currentTimeMillis());
                SharedPreferences.Editor editor = prefs.edit();
                // For id 3, title "Hi", text "Spin", image 2, repeat 1 and alarm time T this
                // stores "3@Hi@Spin@2@1@T" under key "3"; saving the same id again overwrites it.
                String data = id + separator + title + separator + text + separator + image + separator + repeat + separator + alarm;
                editor.putString(id + "", data);
                editor.commit();
                System.out.println("SAVE ALARM FILE: DATA:: " + data);
            } else {
                for (int i = 0; i < MAXID; i++) {
                    String data = prefs.getString(i + "", "null");
                    System.out.println("alarm id(" + i + "): " + data);
                    if (data != "null") {
                        // Title and text must not contain "@", or split yields extra pieces and
                        // the later fields are read from the wrong positions.
                        String[] arrData = data.split(separator);
                        id = Integer.parseInt(arrData[0]);
                        title = arrData[1];
                        text = arrData[2];
                        image = Integer.parseInt(arrData[3]);
                        repeat = Integer.parseInt(arrData[4]);
                        alarm = Long.parseLong(arrData[5]);
                        sendNotification(context);
                    }
                }
                System.out.println("GET ALARM FILE: DATA:: " + prefs);
                // Runs only after the loop finishes; an exception while parsing jumps to the catch
                // and leaves the store intact.
                clearPrefsAlarm();
            }

        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    private void clearPrefsAlarm() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
            System.out.println("clear prefs alarm");
        }
    }

    private void sendNotification(Context context) {
        Intent myIntent = new Intent(context, AlarmNotification.class);
        myIntent.putExtra(AlarmNotification.ID, id);
        myIntent.putExtra(AlarmNotification.TITLE, title);
        myIntent.putExtra(AlarmNotification.TEXT, text);
        myIntent.putExtra(AlarmNotification.IMAGE, image);

        // Using the id as request code with FLAG_UPDATE_CURRENT gives each id its own alarm, and
        // rescheduling an id replaces its earlier one.
        PendingIntent pendingIntent = PendingIntent.getService(context, id, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // repeat counts days: 2 gives 2 × 86400000 = 172800000 ms between firings.
        long timeRepeat = 86400000L * repeat; // days -> milliseconds
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarm, timeRepeat, pendingIntent);
        Log.i("alarm manager", "start alarm, set time miliseconds: " + alarm);
    }
}
