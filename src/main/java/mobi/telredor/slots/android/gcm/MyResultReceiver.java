/*
 * Carries a registration token back to the launcher: setParentContext must run before any result
 * arrives, and onReceiveResult then copies the bundle's token into the launcher's tokenGCM field.
 */
package mobi.telredor.slots.android.gcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

import mobi.telredor.slots.android.AndroidLauncher;

public class MyResultReceiver extends ResultReceiver {
    private Context context = null;
    private AndroidLauncher myAndroid;

    public MyResultReceiver(Handler handler) {
        super(handler);
    }

    public void setParentContext(AndroidLauncher androidLaucher) {
        myAndroid = androidLaucher;
        context = androidLaucher.getContext();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // A result without a tokenGCM entry stores the four-letter string "null", not a null
        // reference.
        myAndroid.tokenGCM = resultData.getString("tokenGCM", "null");
    }
}
