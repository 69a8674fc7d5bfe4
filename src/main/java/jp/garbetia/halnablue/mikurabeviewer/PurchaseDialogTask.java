/*
 * Shows a non-cancelable purchase dialog with no listener, built from the purchase title and
 * message strings. It then stops ads, saves premium in AppPrefs and sets adsRemoved.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class PurchaseDialogTask implements Runnable {
	final MainActivity activity;

	PurchaseDialogTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		final String title = activity.getResources().getString(
				R.string.main_dialogpurchase_title);
		final String message = activity.getResources().getString(
				R.string.main_dialogpurchase_message);
		final ButtonDialogFragment dialog = ButtonDialogFragment
				.newInstance(title, message, 1);
		dialog.setListener(null);
		dialog.setCancelable(false);
		dialog.setNoRegenerate(true);
		dialog.show(activity.getSupportFragmentManager(), null);
		
		// These steps run right after show is called, so ads stop and premium is saved whatever
		// the user then does with the dialog.
		activity.stopAd();
		AppPrefs.setPremium(activity.getApplicationContext(), true);
		activity.adsRemoved = true;
	}
}
