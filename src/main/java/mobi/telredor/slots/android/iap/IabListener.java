/*
 * Callbacks through which InAppBilling checks purchase payloads and reports finished purchases and
 * consumptions.
 */
package mobi.telredor.slots.android.iap;

public interface IabListener {

    public boolean onVerifyPayload(String developerPayload);

    public void onPurchase(Purchase purchase);

    public void onConsume(String token, String sku);
}
