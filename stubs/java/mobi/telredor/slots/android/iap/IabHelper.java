// Stand-in for Google's billing helper IabHelper and the Play billing service behind it. It answers unpaid: nothing is owned
// and a purchase flow ends without payment (user cancelled), unless a test's own call to approveNextPurchase() approves the
// next flow; an approved item is owned until consumed. Results reach the listeners on the main thread.
package mobi.telredor.slots.android.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final String ITEM_TYPE_INAPP = "inapp";
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
	private static boolean approveNext;
	boolean mSetupDone;
	private boolean mDebugLog;
	private final String mPackageName;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	/** Test hook: the next purchase flow is paid instead of cancelled. */
	public static synchronized void approveNextPurchase() {
		approveNext = true;
	}

	public IabHelper(Context ctx) {
		mPackageName = ctx.getPackageName();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * Always succeeds without binding a service; the real helper can fail and throws on a second
	 * setup.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				mSetupDone = true;
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * Always false; the real helper returns true for its own purchase request code.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		return false;
	}

	/**
	 * Ignores act and requestCode and skips the real helper's setup check.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (approveNext) {
				approveNext = false;
				try {
					String json = new JSONObject().put("orderId", "GPA.stand-in." + System.nanoTime()).put("packageName", mPackageName)
							.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
							.put("developerPayload", extraData).put("purchaseToken", UUID.randomUUID().toString()).toString();
					purchase = new Purchase(ITEM_TYPE_INAPP, json, sign(json));
					owned.put(purchase.getToken(), purchase);
				} catch (Exception e) {
					Log.e("IabHelper", "purchase data: " + e);
				}
			}
		}
		final Purchase result = purchase;
		if (mDebugLog) Log.d("IabHelper", "Purchase flow for " + sku + (result == null ? ": not paid" : ": paid"));
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result == null ? new IabResult(IABHELPER_USER_CANCELLED, "User canceled.")
						: new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), result);
			}
		});
	}

	public void queryPurchases(Inventory inv, String itemType) throws RemoteException, JSONException {
		synchronized (IabHelper.class) {
			for (Purchase p : owned.values()) {
				if (p.getItemType().equals(itemType)) inv.addPurchase(p);
			}
		}
	}

	/**
	 * No setup check here, unlike the real helper.
	 */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result = consume(purchase);
		mHandler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		final List<IabResult> results = new ArrayList<IabResult>();
		for (Purchase p : purchases) results.add(consume(p));
		mHandler.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onConsumeMultiFinished(purchases, results);
			}
		});
	}

	/**
	 * Only clears the flag; the real helper unbinds, and later calls throw.
	 */
	public void dispose() {
		mSetupDone = false;
	}

	private static synchronized IabResult consume(Purchase p) {
		if (owned.remove(p.getToken()) == null) {
			return new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + p.getSku());
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + p.getSku());
	}

	// stands in for the Play store's RSA signature: Base64 of the SHA-256 digest of the purchase data
	private static String sign(String json) throws Exception {
		return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
