/*
 * Asks the billing helper whether the product is owned. If it is, the task disconnects and drops
 * the helper, saves premium and stops ads. Otherwise it starts ads.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class PurchaseCheckTask implements Runnable {

	@Override
	public void run() {
		activity.adsRemoved = activity.billingHelper
				.isProductOwned();
		if (activity.adsRemoved) {
			activity.billingHelper.disconnect();
			activity.billingHelper = null;
			AppPrefs.setPremium(
					activity.getApplicationContext(),
					true);
			activity.stopAd();
		} else {
			activity.startAd();
		}
	}

	final MainActivity activity;
	
	PurchaseCheckTask(MainActivity activity) {
		this.activity = activity;
	}
}
