// Stand-in for Google's billing helper Inventory: the owned purchases found by IabHelper.queryPurchases.
package mobi.telredor.slots.android.iap;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private final List<Purchase> mPurchases = new ArrayList<Purchase>();

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchases);
	}

	void addPurchase(Purchase p) {
		mPurchases.add(p);
	}
}
