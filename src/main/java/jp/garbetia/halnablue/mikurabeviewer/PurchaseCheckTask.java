package jp.garbetia.halnablue.mikurabeviewer;

class PurchaseCheckTask implements Runnable {

	@Override
	public void run() {
		activity.adsRemoved = activity.billingHelper
				.isPurchased();
		// Purchased: release the billing helper, persist premium and drop the ad; otherwise reload
		// the ad.
		if (activity.adsRemoved) {
			activity.billingHelper.dispose();
			activity.billingHelper = null;
			AppPrefs.setPremium(
					activity.getApplicationContext(),
					true);
			activity.disposeAd();
		} else {
			activity.refreshAd();
		}
	}

	final MainActivity activity;
	
	PurchaseCheckTask(MainActivity activity) {
		this.activity = activity;
	}
}
