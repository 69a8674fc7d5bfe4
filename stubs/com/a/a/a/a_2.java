// Stand-in for the Play Store's in-app billing service, which cannot run here. It answers unpaid:
// no item is owned and no buy goes through, until a test's own call says otherwise.
package com.a.a.a;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public class a_2 {
	private static final ArrayList<String> ownedItems = new ArrayList<String>();
	private static PendingIntent storeScreen;

	/** For tests: the store holds this item as bought. */
	public static void markOwned(String productId) {
		ownedItems.add(productId);
	}

	/** For tests: buy requests are answered with this screen, as the store's own purchase screen. */
	public static void letBuyThrough(PendingIntent screen) {
		storeScreen = screen;
	}

	/** For tests: back to a store where nothing is bought. */
	public static void reset() {
		ownedItems.clear();
		storeScreen = null;
	}

	// Buy intent
	public Bundle a(int apiVersion, String packageName, String productId, String type, String payload)
			throws RemoteException {
		Bundle bundle = new Bundle();
		if (storeScreen == null) {
			bundle.putInt("RESPONSE_CODE", 3);	// billing unavailable
		} else {
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putParcelable("BUY_INTENT", storeScreen);
		}
		return bundle;
	}

	// Owned items, all on one page
	public Bundle a(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedItems));
		return bundle;
	}

	// Consume: the token ends with the product id
	public int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
		String productId = purchaseToken.substring(purchaseToken.lastIndexOf(':') + 1);
		return ownedItems.remove(productId) ? 0 : 8;	// 8: item not owned
	}
}
