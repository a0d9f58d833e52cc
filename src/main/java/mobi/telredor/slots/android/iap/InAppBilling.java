/*
 * Wraps an in-app billing helper for one activity: the constructor starts asynchronous setup and,
 * once it succeeds, consumes every item still owned. purchaseProduct launches a purchase whose
 * result comes back through handleActivityResult into mPurchaseFinishedListener, which checks the
 * payload via the IabListener and reports the purchase; consume then spends an item and reports it
 * through onConsume. destroy disposes the helper and sets it to null, which the callbacks check
 * before acting.
 */
package mobi.telredor.slots.android.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;

import mobi.telredor.gog.GOGGame;

public class InAppBilling {
    private IabListener mListener;
    private static Activity mContext;
    private IabHelper mHelper;
    private static final String TAG = "SLOT_GOOGLE_PAYMENT";
    /**
     * Holds the most recently constructed object; getInstance returns null until the constructor
     * has run once.
     */
    private static InAppBilling instance;
    public static final int PURCHASE_REQUEST_CODE = 202;

    public static InAppBilling getInstance() {
        return instance;
    }

    public InAppBilling(Activity context, IabListener listener) {
        mContext = context;
        mListener = listener;
        // Because instance and mContext are static, a later construction replaces both for every
        // caller of getInstance and consume.
        instance = this;
        mHelper = new IabHelper(context);

        Log.d(TAG, "Creating IAB helper.");
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                // IAB is fully set up. Now consume everything we still own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                consumeAll();
            }
        });
    }

    /**
     * Forwards an activity result to the helper and returns its answer; purchaseProduct starts its
     * flow with request code 202.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        // The listener alone decides whether a purchase is genuine; returning false stops
        // mPurchaseFinishedListener before onPurchase.
        return mListener.onVerifyPayload(payload);
    }

    public Inventory getAllPurchasedItems() {
        Inventory inv = new Inventory();
        try {
            // Synchronous query of owned "inapp" items; on a remote or JSON failure the user sees
            // an alert and the inventory is still returned, holding whatever the query added
            // before failing.
            mHelper.queryPurchases(inv, "inapp");
        } catch (RemoteException e) {
            e.printStackTrace();
            alert("getAllPurchase remote e: " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            alert("JSON e: " + e.getMessage());
        }
        return inv;
    }

    public void consumeAll() {
        // Does nothing until setup has finished, and these consumptions pass a null listener, so
        // mConsumeFinishedListener and onConsume are not involved for them.
        if (mHelper.mSetupDone) {
            Inventory inv = getAllPurchasedItems();
            if (inv != null) mHelper.consumeAsync(inv.getAllPurchases(), null);
        }
    }

    public void consume(String sku, String token) {
        // Builds a purchase from just the sku and token; the consume call is posted to the UI
        // thread, and any exception it throws is shown as an alert.
        final Purchase p = new Purchase(sku, token);
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mHelper.consumeAsync(p, mConsumeFinishedListener);
                } catch (Exception ex) {
                    alert("Comsume: " + ex.getMessage());
                }
            }
        });
    }

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed, so hand the item over to the listener
                mListener.onConsume(purchase.getToken(), purchase.getSku());
            }
            else {
                complain("Error while consuming: " + result);
            }
            setWaitScreen(false);
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * A second call finds mHelper null and only logs.
     */
    public void destroy() {
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    void setWaitScreen(boolean set) {
    }

    static void complain(String message) {
        Log.e(TAG, "**** GOG Error: " + message);
    }

    public static void alert(String message) {
        GOGGame.game.showAlert(message);
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Three outcomes: a failed result is logged and shown as an alert, a rejected payload
            // is only logged, and only a verified purchase reaches onPurchase.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                alert("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Log.d(TAG, "Purchase successful.");
            mListener.onPurchase(purchase);
        }
    };

    public void purchaseProduct(String productId, String developerPayload) {
        mHelper.launchPurchaseFlow(mContext, productId, PURCHASE_REQUEST_CODE, mPurchaseFinishedListener, developerPayload);
    }

    public void setContext(Activity pActivity) {
    }
}
