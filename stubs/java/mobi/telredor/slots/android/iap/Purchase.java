// Stand-in for Google's billing helper Purchase: a purchase's data (JSON as the Play store sends it) and signature; the
// (sku, token) form names an in-app item to consume.
package mobi.telredor.slots.android.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mItemType, mSku, mToken, mDeveloperPayload, mOriginalJson, mSignature;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mItemType = itemType;
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
		mDeveloperPayload = o.optString("developerPayload");
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
	}

	public Purchase(String sku, String token) {
		mItemType = IabHelper.ITEM_TYPE_INAPP;
		mSku = sku;
		mToken = token;
		mDeveloperPayload = mOriginalJson = mSignature = null;
	}

	public String getItemType() {
		return mItemType;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	public String toString() {
		return "PurchaseInfo(type:" + mItemType + "):" + (mOriginalJson == null ? mSku : mOriginalJson);
	}
}
