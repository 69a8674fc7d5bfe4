/*
 * Drives in-app purchase of one product through the billing service bound from the
 * com.android.vending package. connect binds the service, and BillingServiceConnection then stores
 * the bound interface in billingService and runs the callback given to connect. launchPurchase,
 * isProductOwned and consumePurchase need that connection first. launchPurchase starts the buy
 * flow under request code 1001 and keeps a callback, which handleActivityResult runs when the
 * returned purchase matches productId. The host activity must therefore forward its activity
 * results here, and disconnect unbinds what connect bound.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {

	private Activity activity;

	/**
	 * Null until the service connection reports the bound service, and reset to null when the
	 * service disconnects.
	 */
	com.a.a.a.a_2 billingService;
	private final String productId;

	private final boolean testMode = false;
	private final String testProductId = "android.test.purchased";

	private final int codeZero = 0;
	private final int codeOne = 1;

	private final int codeThree = 3;
	private final int codeFour = 4;

	private final int codeFive = 5;
	private final int codeSix = 6;
	private final int codeSeven = 7;
	private final int codeEight = 8;

	/**
	 * Set by launchPurchase once the buy intent has started, and cleared by the next
	 * handleActivityResult call.
	 */
	private Runnable purchaseCallback = null;

	private ServiceConnection connection;

	public BillingHelper(
			Activity activity,
			String productId)
	{
		this.activity = activity;
		this.productId = productId;
	}

	// 1: default, 2: installed from an Amazon store
	public static int getInstallerType(Context context) {
		int installer = 1;
		String s;
		PackageManager pm;
		String packageName;

		pm = context.getPackageManager();
		packageName = context.getPackageName();
		s = pm.getInstallerPackageName(packageName);
		// With no recorded installer, or any installer not starting with com.amazon, the result
		// stays 1.
		if (s != null) {
			if (s.startsWith("com.amazon")) {
				// Amazon
				installer = 2;
			} else if ("com.android.vending".equals(s)) {
				// Google Play
			}
		}

		return installer;
	}

	public void disconnect() {
		if (connection != null) {
			activity.unbindService(connection);
			connection = null;
		}
	}

	public void handleActivityResult(
			int requestCode,
			int resultCode,
			Intent data)
	{
		// from this.launchPurchase
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			String sku = null;
			// Starts at -1 so that a non-OK result or unparsable purchase data never passes the
			// purchaseState check below.
			int success = -1;

			if (resultCode == Activity.RESULT_OK) {
				JSONObject json;

				try {
					json = new JSONObject(purchaseData);
					sku = json.getString("productId");
					success = json.getInt("purchaseState");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// sku stays null unless the JSON was read, and productId.equals(null) is false, so
			// only a matching product with purchaseState 0 runs the callback.
			if (productId.equals(sku) &&
					success == 0)
			{
				purchaseCallback.run();
			}
		}

		// Cleared on every call, whatever the request code, so a stored callback runs at most
		// once.
		purchaseCallback = null;
	}

	Runnable onConnected = null;

	public void connect(Runnable onConnected) {
		String action;

		this.onConnected = onConnected;
		this.connection = new BillingServiceConnection(this);

		action = "com.android.vending.billing.InAppBillingService.BIND";
		this.activity.bindService(
				new Intent(action).setPackage("com.android.vending"),
				this.connection,
				Context.BIND_AUTO_CREATE);
	}

	public void launchPurchase(Runnable purchaseCallback) {
		// billing API version 3
		if (billingService == null) {
			return;
		}

		Bundle ownedItems = null;

		try {
			ownedItems = billingService.a(3,
					activity.getPackageName(),
					productId,
					"inapp",
					"developerPayload");
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (ownedItems != null &&
				ownedItems.getInt("RESPONSE_CODE") == 0)
		{
			PendingIntent intent = ownedItems.getParcelable("BUY_INTENT");
			try {
				// Request code 1001 is the value handleActivityResult checks for.
				activity.startIntentSenderForResult(
						intent.getIntentSender(),
						1001,
						new Intent(),
						Integer.valueOf(0),
						Integer.valueOf(0),
						Integer.valueOf(0));
				this.purchaseCallback = purchaseCallback;
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pages through the owned-items list, passing a null token on the first request and the
	 * previous page's continuation token after that. The loop ends when the product is found, when
	 * a request yields no bundle, or when no continuation token comes back.
	 */
	public boolean isProductOwned() {
		boolean isOwned = false;
		String token = null;

		while (true) {
			Bundle ownedItems = null;
			int response;

			try {
				ownedItems = billingService.a(
						3,
						activity.getPackageName(),
						"inapp",
						token);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (ownedItems == null) {
				return isOwned;
			}

			response = ownedItems.getInt("RESPONSE_CODE");
			// Read before the response check, so a page with a non-zero RESPONSE_CODE is skipped
			// but paging still continues if that page carries a token.
			token = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

			// RESULT_OK: 0
			if (response == 0) {
				ArrayList<String> items;

				items = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				for (int i = 0; i < items.size(); i++) {
					if (this.productId.equals(items.get(i))) {
						isOwned = true;

						break;
					}
				}
			}

			if (isOwned) {
				return isOwned;
			}
			if (token == null) {
				return isOwned;
			}
		}
	}

	public void consumePurchase() {
		String token;

		if (billingService == null) {
			return;
		}

		// For package com.example.app and product item1 this builds inapp:com.example.app:item1.
		token = "inapp:" +
				activity.getPackageName() + ":" +
				this.productId;

		try {
			billingService.b(
					3,
					activity.getPackageName(),
					token);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
